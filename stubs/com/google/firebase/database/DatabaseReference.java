/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory tree of
 * FirebaseDatabase. Listeners are called at once, with the data under the path.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) this.path.add(key);
        }
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, String.join("/", this.path) + "/" + pathString);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(this, database.get(path)));
    }

    /** Runs the handler on a copy of the data here, and writes what it returns before onComplete. */
    public void runTransaction(Transaction.Handler handler) {
        MutableData data = new MutableData(null, null, FirebaseDatabase.copy(database.get(path)));
        database.set(path, handler.doTransaction(data).data.getValue());
        handler.onComplete(null, true, new DataSnapshot(this, database.get(path)));
    }
}
