package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (not served here): a verification id with the code that the user
 * typed for it.
 */
public class PhoneAuthCredential {
    final String verificationId;
    final String code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }
}
