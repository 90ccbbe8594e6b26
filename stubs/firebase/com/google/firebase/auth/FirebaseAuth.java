package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * Stand-in for Firebase Auth (a sign-in service, not served here): signs in a credential only
 * when its code is the one PhoneAuthProvider sent for its verification id.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * The logged code has no text to translate, so the language is not kept.
     */
    public void setLanguageCode(String languageCode) {
    }

    public Task<Void> signInWithCredential(PhoneAuthCredential credential) {
        String sent = PhoneAuthProvider.SENT.get(credential.verificationId);
        if (sent != null && sent.equals(credential.code)) {
            PhoneAuthProvider.SENT.remove(credential.verificationId);
            return Tasks.forResult(null);
        }
        return Tasks.forException(new FirebaseException("Wrong verification code"));
    }
}
