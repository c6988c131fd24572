/*
 * Wraps one SharedPreferences file, named after the app's package and opened in private mode,
 * behind static getters and putters. The puts use apply, so they are written in the background
 * while later gets already see the new value. shareGame sends plain text through a system chooser,
 * and getFacebookURL reads a string resource.
 */
package com.torranix.crosswords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The app's settings and coins, kept in its SharedPreferences. initSharedPref must run before any
 * get or put.
 */
public class Utils {

    private static SharedPreferences sharedPreferences;

    public static void initSharedPref(Context context) {
        // Each call replaces the static handle with one for the same file, so every screen can
        // call this again when it is created.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void shareGame(String text, Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, "اختار "));
    }

    public static String getFacebookURL(Context context) {
        return context.getString(R.string.facebook_page);
    }
}
