/*
 * Writes each title-plus-message line to a text file through FileUtil. debug is reset to false on
 * every call, so the Logcat branch never runs.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.util.Log;

public class Console {

    private static boolean debug = false;

    public static void log(String title, String message) {

        debug = false;
        Log.d("===debug", debug + "");
        if (debug == true) {
            Log.d(title, message);
        } else {
            FileUtil fileUtil = FileUtil.getInstance();
            fileUtil.writeLogToTxt(title + message);
        }
    }

}
