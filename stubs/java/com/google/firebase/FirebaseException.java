// Stand-in for Firebase's FirebaseException: the error a failed phone verification or sign-in reports.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
