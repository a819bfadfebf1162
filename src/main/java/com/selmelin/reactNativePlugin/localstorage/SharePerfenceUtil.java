/*
 * Stores and reads int, boolean and float values in one private SharedPreferences file. Each put
 * commits synchronously before it returns, so a get made right after a put already sees the new
 * value.
 */
package com.selmelin.reactNativePlugin.localstorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences int/boolean/float 存取
 */
public class SharePerfenceUtil {
    /**
     * Every method works on this one file, so the keys of all types share one namespace. Reading a
     * key with a different type than it was written with makes SharedPreferences throw
     * ClassCastException.
     */
    private static final String NAME = "local_storage";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit() writes to disk on the caller's thread and returns only when the write is done.
        getSp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        getSp(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getSp(context).getFloat(key, defValue);
    }
}
