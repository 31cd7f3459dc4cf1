// Stand-in for Firebase Realtime Database's FirebaseDatabase: one JSON tree kept in memory per
// process. If the system property firebase.database.json names a file, the tree starts from it
// (as the console's JSON import would). Every write tells each listener whose data changed, on the
// main looper, after the write returns. Nodes are copied on write, so snapshots never change.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Maps are TreeMap nodes; leaves are String, Long, Double or Boolean; null is no data. */
    Object root;
    final List<Query.Registration> registrations = new ArrayList<>();

    /**
     * Needs no FirebaseApp here; Firebase throws IllegalStateException when no default app is
     * initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database.json");
            if (file != null) {
                try {
                    String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                    instance.root = normalize(fromJson(new JSONObject(json)));
                } catch (IOException | JSONException e) {
                    throw new DatabaseException("Cannot read " + file + ": " + e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /**
     * Keys are not checked here; Firebase throws DatabaseException for paths holding '.', '#',
     * '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    /** Applies each path's new value (null deletes), then tells the listeners what changed. */
    synchronized void write(Map<List<String>, Object> updates) {
        for (Map.Entry<List<String>, Object> update : updates.entrySet()) {
            root = put(root, update.getKey(), 0, normalize(update.getValue()));
        }
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            registration.refresh();
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static List<String> split(String path) {
        return Arrays.stream(path.split("/")).filter(part -> !part.isEmpty()).collect(Collectors.toList());
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        // Keys sort as plain strings here, so "10" comes before "2"; Firebase puts keys that parse
        // as 32-bit integers first, in numeric order.
        TreeMap<String, Object> copy = new TreeMap<>();
        if (node instanceof Map) {
            copy.putAll((Map<String, Object>) node);
        }
        String key = path.get(depth);
        Object child = put(copy.get(key), path, depth + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Turns what the app writes (strings, numbers, booleans, maps, model objects) into tree nodes. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        Map<?, ?> map = value instanceof Map ? (Map<?, ?>) value : readModel(value);
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object child = normalize(entry.getValue());
            if (child != null) {
                node.put(String.valueOf(entry.getKey()), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    /** A model object's public getters and public fields, by property name. */
    private static Map<String, Object> readModel(Object model) {
        Map<String, Object> map = new HashMap<>();
        try {
            for (Method method : model.getClass().getMethods()) {
                String name = method.getName().replaceFirst("^(get|is)(?=[A-Z])", "");
                if (!name.equals(method.getName()) && method.getParameterCount() == 0
                        && method.getDeclaringClass() != Object.class) {
                    map.put(Character.toLowerCase(name.charAt(0)) + name.substring(1), method.invoke(model));
                }
            }
            for (Field field : model.getClass().getFields()) {
                map.put(field.getName(), field.get(model));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot read " + model.getClass().getName() + ": " + e);
        }
        return map;
    }

    private static Object fromJson(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).opt(key)));
            }
            return map;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
