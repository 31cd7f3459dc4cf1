// Stand-in for Cloud Storage for Firebase's StorageReference: a path in the bucket, nothing stored.
package com.google.firebase.storage;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Slashes are joined as given; Firebase collapses repeated, leading and trailing slashes.
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }
}
