// Stand-in for Firebase Realtime Database's Query: the children of a location ordered by one child's
// value (orderByChild) and cut by string bounds (startAt, endAt, equalTo), with the listeners that
// read it. Order of values: none, booleans, numbers, strings, maps; equal values by key.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Builds ordered, filtered snapshots of the in-memory tree and tells listeners of changes; unlike
 * Firebase, bounds are strings only, onCancelled is never called, and a second orderByChild,
 * startAt, endAt or equalTo replaces the earlier one where Firebase throws
 * IllegalArgumentException.
 */
public class Query {

    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final String start;
    private final String end;

    Query(FirebaseDatabase db, List<String> path, String orderBy, String start, String end) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, start, end);
    }

    public Query startAt(String value) {
        return new Query(db, path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(db, path, orderBy, start, value);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = snapshot();
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(listener, null));
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(null, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        unregister(listener);
    }

    private void register(Registration registration) {
        synchronized (db) {
            db.registrations.add(registration);
            registration.refresh();
        }
    }

    private void unregister(Object listener) {
        synchronized (db) {
            for (Registration registration : new ArrayList<>(db.registrations)) {
                if (registration.value == listener || registration.child == listener) {
                    registration.active = false;
                    db.registrations.remove(registration);
                }
            }
        }
    }

    DataSnapshot snapshot() {
        Object node = FirebaseDatabase.get(db.root, path);
        // Without orderByChild the bounds are ignored and the whole node is returned, whereas
        // Firebase orders by priority by default and applies startAt and endAt to that.
        if (orderBy == null || !(node instanceof Map)) {
            return new DataSnapshot(getRef(), node);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        // The tree's maps are sorted by key and this sort is stable, so equal values stay in key order.
        ((Map<String, Object>) node).entrySet().stream()
                .filter(e -> (start == null || compare(orderValue(e), start) >= 0)
                        && (end == null || compare(orderValue(e), end) <= 0))
                .sorted((a, b) -> compare(orderValue(a), orderValue(b)))
                .forEach(e -> result.put(e.getKey(), e.getValue()));
        return new DataSnapshot(getRef(), result.isEmpty() ? null : result);
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        return FirebaseDatabase.get(child.getValue(), FirebaseDatabase.split(orderBy));
    }

    private static int compare(Object a, Object b) {
        int rank = rank(a) - rank(b);
        if (rank != 0 || a == null || a instanceof Map) {
            return rank;
        }
        return a instanceof Number ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                : ((Comparable<Object>) a).compareTo(b);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2
                : value instanceof String ? 3 : 4;
    }

    /** One listener on this query; it remembers what it was last told, to tell only changes. */
    final class Registration {
        final ValueEventListener value;
        final ChildEventListener child;
        boolean active = true;
        private Object lastValue = this; // nothing told yet
        private Map<String, Object> lastChildren = new LinkedHashMap<>();

        Registration(ValueEventListener value, ChildEventListener child) {
            this.value = value;
            this.child = child;
        }

        void refresh() {
            DataSnapshot snapshot = snapshot();
            if (value != null) {
                if (!Objects.equals(lastValue, snapshot.value)) {
                    lastValue = snapshot.value;
                    post(() -> value.onDataChange(snapshot));
                }
                return;
            }
            Map<String, Object> now = snapshot.value instanceof Map
                    ? (Map<String, Object>) snapshot.value : Collections.emptyMap();
            // "order" follows the listener's list as each event is applied, so every event's
            // previous key is one the listener already holds.
            List<String> order = new ArrayList<>(lastChildren.keySet());
            for (Map.Entry<String, Object> old : lastChildren.entrySet()) {
                if (!now.containsKey(old.getKey())) {
                    order.remove(old.getKey());
                    DataSnapshot removed = new DataSnapshot(getRef().child(old.getKey()), old.getValue());
                    post(() -> child.onChildRemoved(removed));
                }
            }
            String previous = null;
            int index = 0;
            // Events go out child by child, with a changed event before that child's moved event,
            // whereas Firebase sends all added events, then all moved, then all changed.
            for (Map.Entry<String, Object> entry : now.entrySet()) {
                String key = entry.getKey();
                String before = previous;
                DataSnapshot current = snapshot.child(key);
                int at = order.indexOf(key);
                if (at < 0) {
                    order.add(index, key);
                    post(() -> child.onChildAdded(current, before));
                } else {
                    if (!entry.getValue().equals(lastChildren.get(key))) {
                        post(() -> child.onChildChanged(current, before));
                    }
                    if (at != index) {
                        order.add(index, order.remove(at));
                        post(() -> child.onChildMoved(current, before));
                    }
                }
                previous = key;
                index++;
            }
            lastChildren = new LinkedHashMap<>(now);
        }

        private void post(Runnable event) {
            FirebaseDatabase.post(() -> {
                if (active) {
                    event.run();
                }
            });
        }
    }
}
