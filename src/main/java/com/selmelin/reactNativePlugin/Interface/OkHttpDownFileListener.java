/*
 * Download callback: success gets the saved path plus an Activity; failure a message.
 */
package com.selmelin.reactNativePlugin.Interface;

import android.app.Activity;

public interface OkHttpDownFileListener {
    void success(String path, Activity activity);
    void failed(String errMsg);
}
