/*
 * Checks and requests Android runtime permissions and defines shared request codes.
 * checkPermission reads the grant state through checkPermissionGiven and then calls exactly one
 * PermissionCallback method. A caller that needs the permission then uses requestPermission with a
 * matching code. The answer arrives later in the activity's own result callback.
 */
package com.belsalin.akcbrc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class PermissionHelper {

    public static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;
    public static String PERMISSION_MODIFY_AUDIO = Manifest.permission.MODIFY_AUDIO_SETTINGS;
    public static String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String PERMISSION_READ_CONTACT = Manifest.permission.READ_CONTACTS;
    /**
     * All the request codes in this class are distinct (1 to 6, 500 to 510, and 2084), so one
     * result handler can tell them apart.
     */
    public static int REQUEST_PIP = 6;
    public static int REQ_SELECT_GIF = 5;
    public static int REQ_CODE_PDF = 4;
    public static int SELECT_FILE = 3;
    public static int SELECT_KITKAT_FILE = 2;
    public static int REQUEST_CAMERA = 1;
    public static int REQ_PERMISSIONS_CAMERA = 510;
    public static int REQ_PERMISSIONS_MODIFY_AUDIO = 505;
    public static int REQ_PERMISSIONS_RECORD_AUDIO = 504;
    public static int REQ_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 503;
    public static int REQ_PERMISSIONS_READ_EXTERNAL_STORAGE = 502;
    public static int REQ_PERMISSIONS_READ_CONTACTS = 501;
    public static int REQ_PERMISSIONS_MULTIPLE = 500;
    private String TAG = PermissionHelper.class.getSimpleName();

    public static boolean checkPermissionGiven(@NonNull Context context, @NonNull String permission) {

        // Below Android M the check short-circuits to true without calling checkSelfPermission,
        // because permissions there are granted at install time.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(@NonNull Activity activity, @NonNull String permission, int requestCode) {

        // Wraps the single permission in a one-element array; the result comes back asynchronously
        // with this requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);

    }

    public static void checkPermission(@NonNull Context context, @NonNull String permission, @NonNull PermissionHelper.PermissionCallback permissionCallback) {

        // Nothing is requested here; the method only reports the state, and any request is left to
        // the callback's onPermissionAsk.
        if (PermissionHelper.checkPermissionGiven(context, permission)) {
            permissionCallback.onPermissionAlreadyGranted();
        } else {
            permissionCallback.onPermissionAsk();
        }

    }

    /**
     * Subclasses must implement the granted and ask callbacks. onPermissionPreviouslyDenied has an
     * empty default, so overriding it is optional, and checkPermission does not call it.
     */
    public abstract static class PermissionCallback {


        /**
         * Callback method that will be called if the permission is already granted
         */
        public abstract void onPermissionAlreadyGranted();

        /**
         * Callback method that will be called if the permission is not granted.
         * This will ask run time permission
         */
        public abstract void onPermissionAsk();


        /**
         * Callback method for a permission that was previously denied
         */
        public void onPermissionPreviouslyDenied() {
        }

    }


}
