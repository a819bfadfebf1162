/*
 * Unzip listener that only logs a success with the file name, or a failure with the exception
 * message, under the "FileImp" tag.
 */
package com.selmelin.reactNativePlugin.Imp;

import android.util.Log;

import com.selmelin.reactNativePlugin.Interface.FileInter;

public class FileImp implements FileInter {
    private static final String TAG = "FileImp";



    @Override
    public void decompressZipSuccess(String fileName) {
        Log.d(TAG, "解压成功" + fileName);
    }

    @Override
    public void decompressZipFailed(String exceptionMessage) {
        Log.d(TAG, "解压失败，异常：" + exceptionMessage);
    }
}
