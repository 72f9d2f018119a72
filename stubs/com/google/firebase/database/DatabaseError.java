/*
 * Stand-in for Firebase Realtime Database's DatabaseError. The in-memory database never fails, so
 * it hands none out; the type is there for the listeners' signatures.
 */
package com.google.firebase.database;

public class DatabaseError {
}
