/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: the data under one reference, with its
 * children in key order. getValue(Class) maps the keys onto the class's fields through Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson gson = new Gson();

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            node = FirebaseDatabase.child(node, key);
        }
        return new DataSnapshot(ref.child(path), node);
    }

    public Object getValue() {
        return value;
    }

    /**
     * Gson fills fields directly, private ones too, and skips setters; Firebase's client maps
     * through public fields and setters and needs a no-argument constructor.
     */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : gson.fromJson(gson.toJsonTree(value), valueType);
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
