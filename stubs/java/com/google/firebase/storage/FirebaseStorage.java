// Stand-in for Cloud Storage for Firebase's FirebaseStorage: hands out references from the root.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    /**
     * Needs no FirebaseApp here; Firebase throws IllegalStateException when none is initialized.
     */
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
