/*
 * Callback pair for a download: result string on success, message on failure.
 */
package com.selmelin.reactNativePlugin.Interface;

public interface DownFileResult {
    void successCallback(String result);
    void failedCallback(String errMsg);
}
