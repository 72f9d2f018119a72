/*
 * Gets the Firebase Realtime Database instance and a reference to its root in onCreate, so
 * subclasses can use them only after calling super.onCreate.
 */
package com.eltanex.dailystatus.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class BaseActivity extends AppCompatActivity {

    public FirebaseDatabase database ;
    DatabaseReference mDatabase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = FirebaseDatabase.getInstance();
        mDatabase = database.getReference();
    }
}
