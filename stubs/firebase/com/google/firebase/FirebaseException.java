package com.google.firebase;

/**
 * Stand-in for Firebase's exception (Firebase Auth is not served here): the error that the
 * sign-in stand-in in com.google.firebase.auth reports.
 */
public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
