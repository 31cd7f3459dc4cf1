package com.belsalin.akcbrc.retrofit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used before every web-service call.
 */
public class NetworkUtil {

    /**
     * True when the device's active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null. That case counts as no network.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null. A network that is still connecting reports
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
