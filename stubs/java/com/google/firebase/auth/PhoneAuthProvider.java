// Stand-in for Firebase Authentication's PhoneAuthProvider: verifyPhoneNumber makes a verification
// id and a random six-digit code and "sends" the code by writing it to the log (tag
// PhoneAuthProvider), as the SMS would reach the phone; callbacks come on the main looper while the
// activity lives. A number that is not "+" and digits is refused with onVerificationFailed.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /**
     * This never calls onVerificationCompleted, which Firebase calls on instant verification or
     * SMS auto-retrieval, so the code must always be typed.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        if (!phoneNumber.matches("\\+[0-9]+")) {
            FirebaseException error = new FirebaseException("The format of the phone number provided is incorrect: " + phoneNumber);
            post(activity, 0, () -> callbacks.onVerificationFailed(error));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        SENT_CODES.put(verificationId, code);
        Log.i("PhoneAuthProvider", "Verification code for " + phoneNumber + ": " + code);
        post(activity, 0, () -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
        post(activity, unit.toMillis(timeout), () -> callbacks.onCodeAutoRetrievalTimeOut(verificationId));
    }

    private static void post(Activity activity, long delayMillis, Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!activity.isDestroyed()) {
                callback.run();
            }
        }, delayMillis);
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }
}
