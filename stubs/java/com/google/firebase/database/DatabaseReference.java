// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory tree
// (see FirebaseDatabase) that can be read as a Query and written. A write's Task completes at once,
// as the tree is the only copy; its listeners run on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(db, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        db.write(Collections.singletonMap(path, value));
        return Tasks.forResult(null);
    }

    /**
     * There are no path checks here: Firebase rejects an update whose paths overlap, but this loop
     * passes them all on.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            writes.put(child(entry.getKey()).path, entry.getValue());
        }
        db.write(writes);
        return Tasks.forResult(null);
    }

    /** Nothing to do: there is no server, the in-memory tree is always the whole data. */
    public void keepSynced(boolean keepSynced) {
    }
}
