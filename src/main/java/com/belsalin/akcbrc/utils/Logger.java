/*
 * Wraps android.util.Log so that each message goes out under the caller's tag with the text
 * "Logger :: " in front. Every method is gated by a single compile-time flag.
 */
package com.belsalin.akcbrc.utils;

import android.util.Log;

public class Logger {

    public static final String TAG = "Logger";
    /**
     * State of the debugging
     */
    private static final boolean DEBUGGING_BUILD = true;

    /**
     * Methods for logging
     */
    public static void d(String TAG, Object message) {
        // DEBUGGING_BUILD is a constant true, so this check always passes; setting it to false
        // turns every method here into a no-op.
        if (DEBUGGING_BUILD) {
            // String concatenation turns a null message into the text "null" instead of throwing.
            Log.d(TAG, Logger.TAG + " :: " + message);
        }
    }

    /**
     * The TAG parameter hides the class constant, which is why the prefix names Logger.TAG
     * explicitly.
     */
    public static void i(String TAG, String message) {
        if (DEBUGGING_BUILD) {
            Log.i(TAG, Logger.TAG + " :: " + message);
        }
    }

    public static void v(String TAG, String message) {
        if (DEBUGGING_BUILD) {
            Log.v(TAG, Logger.TAG + " :: " + message);
        }
    }

    public static void e(String TAG, Object message) {
        if (DEBUGGING_BUILD) {
            Log.e(TAG, Logger.TAG + " :: " + message);
        }
    }

    public static void e(String TAG, Object message, Throwable throwable) {
        if (DEBUGGING_BUILD) {
            Log.e(TAG, Logger.TAG + " :: " + message, throwable);
        }
    }

    /**
     * A String message selects this overload over the Object one, and both write the same output.
     */
    public static void e(String TAG, String message, Throwable throwable) {
        if (DEBUGGING_BUILD) {
            Log.e(TAG, Logger.TAG + " :: " + message, throwable);
        }
    }

    public static void w(String TAG, Object message) {
        if (DEBUGGING_BUILD) {
            Log.w(TAG, Logger.TAG + " :: " + message);
        }
    }


}
