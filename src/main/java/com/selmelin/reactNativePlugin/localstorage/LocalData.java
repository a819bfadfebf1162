package com.selmelin.reactNativePlugin.localstorage;

import android.content.Context;

/**
 * 启动次数标识, 如 "timeInApp": 1 初次启动, 2 已确认过
 */
public class LocalData {

    public static void saveTime(String key, int value, Context context) {
        SharePerfenceUtil.putInt(context, key, value);
    }

    // 未保存过的 key 读作 1(初次启动)
    public static int getValue(String key, Context context) {
        return SharePerfenceUtil.getInt(context, key, 1);
    }
}
