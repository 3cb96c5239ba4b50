package com.velriria.accessory.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All app settings live in one preferences file. Keys in use: "shared_prefs_userid" (the store id,
 * empty when logged out), "shared_prefs_userPic" and "shared_prefs_message_num".
 */
public class SharedPreferenceUtils {
    private static final String FILE_NAME = "accessory_prefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putStringValue(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putIntValue(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Removes every stored value, as on logout.
     */
    public static void clear(Context context) {
        getPrefs(context).edit().clear().apply();
    }
}
