// Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging copy of the data at a
// location (or a query's matching children, in the query's order). getValue(Class) gives strings,
// numbers, booleans, maps, or a model object filled, Firebase style, through public setters or
// public fields named like the keys (keys with no such member are skipped).
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.get(value, FirebaseDatabase.split(path)));
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type == Object.class || type.isInstance(value) && !(value instanceof Map)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Long.class || type == long.class) {
                return number.longValue();
            } else if (type == Integer.class || type == int.class) {
                // Narrows with intValue, so a stored long outside the int range wraps silently in
                // this stub, whereas Firebase's own class mapping throws a DatabaseException for
                // such a value.
                return number.intValue();
            } else if (type == Double.class || type == double.class) {
                return number.doubleValue();
            }
        } else if (value instanceof Boolean && type == boolean.class) {
            return value;
        } else if (value instanceof Map) {
            return type.isAssignableFrom(HashMap.class) ? new HashMap<>((Map<?, ?>) value) : toModel((Map<String, Object>) value, type);
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
    }

    private static Object toModel(Map<String, Object> map, Class<?> type) {
        try {
            Object model = type.getConstructor().newInstance();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                Method setter = Arrays.stream(type.getMethods())
                        .filter(m -> m.getName().equals(name) && m.getParameterCount() == 1).findFirst().orElse(null);
                Field field = Arrays.stream(type.getFields()).filter(f -> f.getName().equals(key)).findFirst().orElse(null);
                if (setter != null) {
                    setter.invoke(model, convert(entry.getValue(), setter.getParameterTypes()[0]));
                } else if (field != null) {
                    field.set(model, convert(entry.getValue(), field.getType()));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot make " + type.getName() + ": " + e);
        }
    }
}
