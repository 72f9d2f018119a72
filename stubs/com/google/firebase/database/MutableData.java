/*
 * Stand-in for Firebase Realtime Database's MutableData: the data a transaction works on. Setting
 * a child's value writes it into its parent's map.
 */
package com.google.firebase.database;

import java.util.Map;

public class MutableData {

    private final MutableData parent;
    private final String key;
    private Object value;

    MutableData(MutableData parent, String key, Object value) {
        this.parent = parent;
        this.key = key;
        this.value = value;
    }

    public MutableData child(String path) {
        MutableData node = this;
        for (String name : path.split("/")) {
            node = new MutableData(node, name, FirebaseDatabase.child(node.value, name));
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        // Stored as given, unchecked, unlike Firebase, which converts the value and throws for
        // types it cannot store.
        this.value = value;
        if (parent != null) {
            Map<String, Object> siblings = parent.value instanceof Map
                    ? (Map<String, Object>) parent.value : FirebaseDatabase.newMap();
            if (value == null) siblings.remove(key); else siblings.put(key, value);
            parent.setValue(siblings);
        }
    }

    public Object getValue() {
        return value;
    }
}
