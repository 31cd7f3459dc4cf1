/*
 * Stores and reads small user values in SharedPreferences through static pairs of methods: a
 * setter writes one key and its getter reads it back. The login flag lives in the "MyPref" file,
 * while username, account number, contractor id, phone, email and device id live in "sPref". A
 * value must be saved with the matching setter before its getter returns anything but the default,
 * which is why the package fragments depend on userAcc and contactorId having run first.
 */
package com.belsalin.akcbrc;

import android.content.Context;
import android.content.SharedPreferences;

public class SavePreferanceData {


    public SavePreferanceData() {
        super();
    }

    /**
     * commit() writes to disk synchronously before returning, so a read right after this call sees
     * the new flag; its boolean result is not checked.
     */
    public static void saveLogin(Context context, boolean isLoginDetails) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isLogin", isLoginDetails);
        editor.commit();
    }

    public static boolean isLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Returns false until saveLogin has stored a value.
        return settings.getBoolean("isLogin", false);
    }

    public static void username(Context context, String uname) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sPref", Context.MODE_PRIVATE).edit();
        editor.putString("uname", uname);
        editor.commit();
    }

    public static String uname(Context context) {
        SharedPreferences settings = context.getSharedPreferences("sPref", Context.MODE_PRIVATE);
        // Every string getter here returns an empty string when its key was never written, for
        // example uAcc before userAcc has run.
        return settings.getString("uname", "");
    }

    public static void userAcc(Context context, String uAcc) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sPref", Context.MODE_PRIVATE).edit();
        editor.putString("uAcc", uAcc);
        editor.commit();
    }

    public static String uAcc(Context context) {
        SharedPreferences settings = context.getSharedPreferences("sPref", Context.MODE_PRIVATE);
        return settings.getString("uAcc", "");
    }

    /**
     * Stores the value under "cid", which cid() reads back and the package fragments send as
     * contractorId.
     */
    public static void contactorId(Context context, String cid) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sPref", Context.MODE_PRIVATE).edit();
        editor.putString("cid", cid);
        editor.commit();
    }

    public static String cid(Context context) {
        SharedPreferences settings = context.getSharedPreferences("sPref", Context.MODE_PRIVATE);
        return settings.getString("cid", "");
    }

    public static void userPhone(Context context, String uPhone) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sPref", Context.MODE_PRIVATE).edit();
        editor.putString("uPhone", uPhone);
        editor.commit();
    }

    public static String uPhone(Context context) {
        SharedPreferences settings = context.getSharedPreferences("sPref", Context.MODE_PRIVATE);
        return settings.getString("uPhone", "");
    }

    public static void customerEmail(Context context, String cEmail) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sPref", Context.MODE_PRIVATE).edit();
        editor.putString("cEmail", cEmail);
        editor.commit();
    }

    public static String cEmail(Context context) {
        SharedPreferences settings = context.getSharedPreferences("sPref", Context.MODE_PRIVATE);
        return settings.getString("cEmail", "");
    }

    public static void deviceId(Context context, String dId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sPref", Context.MODE_PRIVATE).edit();
        editor.putString("dId", dId);
        editor.commit();
    }

    /**
     * Like the other string getters, this reads the "sPref" file, not "MyPref", so it never sees
     * the login flag's file.
     */
    public static String dId(Context context) {
        SharedPreferences settings = context.getSharedPreferences("sPref", Context.MODE_PRIVATE);
        return settings.getString("dId", "");
    }
}
