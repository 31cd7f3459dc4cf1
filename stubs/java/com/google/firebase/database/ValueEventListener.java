// Stand-in for Firebase Realtime Database's ValueEventListener: told the whole data at a location.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    /**
     * Never called by these stubs; Firebase calls it when the server denies the read.
     */
    void onCancelled(DatabaseError error);
}
