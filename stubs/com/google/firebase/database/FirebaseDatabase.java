/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (the real client is not served in a
 * public registry). It keeps the whole tree in memory, loaded once per file from the JSON file that
 * the system property "dailystatus.database" names (default stubs/database.json).
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    /** Children come in key order: keys that are 32-bit integers first, by value, then the rest. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private final Object root;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        String file = System.getProperty("dailystatus.database", "stubs/database.json");
        return instances.computeIfAbsent(file, FirebaseDatabase::load);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = child(node, key);
        }
        return node;
    }

    /** The value under key in a node, or null where the node holds no children. */
    static Object child(Object node, String key) {
        return node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }

    @SuppressWarnings("unchecked")
    void set(List<String> path, Object value) {
        Map<String, Object> node = (Map<String, Object>) root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!(node.get(key) instanceof Map)) node.put(key, newMap());
            node = (Map<String, Object>) node.get(key);
        }
        String last = path.get(path.size() - 1);
        if (value == null) node.remove(last); else node.put(last, value);
    }

    static Map<String, Object> newMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    /** A deep copy, so that a transaction works on data of its own until it commits. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = newMap();
        ((Map<String, Object>) value).forEach((k, v) -> copy.put(k, copy(v)));
        return copy;
    }

    private static FirebaseDatabase load(String file) {
        try (Reader reader = new FileReader(file)) {
            return new FirebaseDatabase(fromJson(JsonParser.parseReader(reader)));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the database file " + file, e);
        }
    }

    /** Objects become key-ordered maps; whole numbers come back as Long, others as Double. */
    private static Object fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = newMap();
            json.getAsJsonObject().entrySet().forEach(e -> {
                Object value = fromJson(e.getValue());
                if (value != null) map.put(e.getKey(), value);
            });
            return map;
        }
        if (json.isJsonNull()) return null;
        if (json.getAsJsonPrimitive().isBoolean()) return json.getAsBoolean();
        if (json.getAsJsonPrimitive().isString()) return json.getAsString();
        BigDecimal number = json.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
