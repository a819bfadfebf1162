/*
 * Download listener that opens a finished file with FileUtil.openFile. On failure it logs the
 * error and shows it as a short toast.
 */
package com.selmelin.reactNativePlugin.Imp;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.selmelin.reactNativePlugin.Bean.FileUtil;
import com.selmelin.reactNativePlugin.Interface.OkHttpUtilListener;

public class DownTypeFile implements OkHttpUtilListener {
    @Override
    public void downFileSuccess(String filepath, Activity activity) {
        FileUtil.getInstance().openFile(filepath,activity);
    }

    @Override
    public void failed(final String errMessage,final Activity activity) {
        // The toast is posted to the UI thread so it can show even when failed is called off the
        // main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity,errMessage,Toast.LENGTH_SHORT).show();
            }
        });
        Log.d("====","下载出错\n"+errMessage);
    }

    @Override
    public void uploadSuccess() {
        Log.d("====","上传成功");
    }
}
