/*
 * Static string reads and writes on one private SharedPreferences file named share_data, looked up
 * again by name on each call.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 字符串存取
 */
public class SharePerference {
    private static final String NAME = "share_data";

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // 没有该值时返回 ""
    public static String getValue(String key, Context context) {
        return getSp(context).getString(key, "");
    }

    public static String getStringValue(String key, String defValue, Context context) {
        return getSp(context).getString(key, defValue);
    }

    // commit 同步写入: 有的调用方写完就结束进程
    public static void putStringValue(String key, String value, Context context) {
        getSp(context).edit().putString(key, value).commit();
    }

    /**
     * Same write as putStringValue, but returns commit's result, which is false when the write to
     * disk failed.
     */
    public static boolean putStringValueForResult(String key, String value, Context context) {
        return getSp(context).edit().putString(key, value).commit();
    }
}
