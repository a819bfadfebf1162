/*
 * Upload and download result callbacks; failure and download success also receive an Activity.
 */
package com.selmelin.reactNativePlugin.Interface;

import android.app.Activity;

public interface OkHttpUtilListener {
    void failed(String failedStr,Activity activity);
    void uploadSuccess();
    void downFileSuccess(String successStr, Activity activity);
}
