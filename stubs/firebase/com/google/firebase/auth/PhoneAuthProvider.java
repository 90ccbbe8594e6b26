package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase Auth's phone verification (a sign-in service, not served here). No SMS
 * leaves this machine: each verification gets a fresh random 6-digit code, which is "sent" by
 * writing it to the log under the tag "PhoneAuthStandIn" as "SMS code for PHONE: CODE". A phone
 * that is not "+" and digits fails verification. It never verifies a number on its own
 * (onVerificationCompleted is not called): the code must be typed.
 */
public class PhoneAuthProvider {
    public static final String TAG = "PhoneAuthStandIn";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The code sent for each verification id. */
    static final Map<String, String> SENT = new ConcurrentHashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    public void verifyPhoneNumber(String phone, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        if (phone == null || !phone.matches("\\+\\d+")) {
            callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phone));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SENT.put(verificationId, code);
        Log.i(TAG, "SMS code for " + phone + ": " + code);
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
