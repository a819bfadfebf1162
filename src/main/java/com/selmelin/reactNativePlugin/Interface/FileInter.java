/*
 * Callback pair for zip extraction: output path on success, message on failure.
 */
package com.selmelin.reactNativePlugin.Interface;

public interface FileInter {
    void decompressZipSuccess(String path);
    void decompressZipFailed(String errMsg);
}
