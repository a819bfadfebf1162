/*
 * Handles the end of a hot-update bundle download. On success it computes and logs the zip's MD5,
 * unzips the file into GrayUpdate.SAVE_PATH/bundle, and deletes the zip. It then restarts the
 * React context from the extracted index.android.bundle by calling ReactInstanceManager through
 * reflection. Success and failure both end in updateErrOrCancle, which clears the
 * CheckUpdateThread and GrayUpdate flags so another update check can run.
 */
package com.selmelin.reactNativePlugin.Imp;

import android.app.Activity;
import android.util.Log;

import com.selmelin.reactNativePlugin.Bean.CheckUpdateThread;
import com.selmelin.reactNativePlugin.Bean.FileUtil;
import com.selmelin.reactNativePlugin.Interface.DownFileResult;
import com.selmelin.reactNativePlugin.gray.GrayUpdate;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSCJavaScriptExecutorFactory;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;

public class DownHotZip implements DownFileResult {
    private Activity activity;
    public DownHotZip(Activity activity){
        this.activity = activity;
    }

    /**
     * 热更新Bundle下载完成回调
     * @param downFilePath Bundle包路径
     */
    @Override
    public void successCallback(String downFilePath) {


        try {
            // The MD5 is only logged. Its value and any hashing exception leave the later steps
            // unchanged.
            String md5 = FileUtil.getInstance().getFileMD5(downFilePath);

            Log.d("===",md5);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileUtil.getInstance().writeLogToTxt("下载成功===：" + downFilePath + "\n");

        Log.d("=== 下载成功", downFilePath);
        String topath = GrayUpdate.SAVE_PATH + "/bundle";
        // The zip is unpacked into SAVE_PATH/bundle. reload then reads path +
        // "/bundle/index.android.bundle", so the archive needs a bundle folder at its top, giving
        // SAVE_PATH/bundle/bundle/index.android.bundle.
        FileUtil.getInstance().unzip(downFilePath, topath);
        FileUtil.getInstance().deleteFile(downFilePath);
        reload(topath);
        // reload only posts its work to the UI thread, so the flags are usually cleared before the
        // reload runs. The error paths in reload set the same flags to false again.
        updateErrOrCancle();
    }

    @Override
    public void failedCallback(String errMsg) {

        Log.d("===", errMsg);

        updateErrOrCancle();
    }



    // 这个下载类中,都是线程中进行的操作,重启时注意以下
    private void reload(final String path) {
        // Download callbacks run off the main thread, as the comment above notes, so the React
        // restart is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("==", "开始reload");
                    FileUtil.getInstance().writeLogToTxt("开始reload===：\\n");
                    ReactApplication application = (ReactApplication) activity.getApplication();
                    Class<?> RIManagerClazz = application.getReactNativeHost().getReactInstanceManager().getClass();
                    // recreateReactContextInBackground is not public, so it is found with
                    // getDeclaredMethod and opened with setAccessible. getDeclaredMethod searches
                    // only the runtime class itself, not its superclasses.
                    Method method = RIManagerClazz.getDeclaredMethod("recreateReactContextInBackground", JavaScriptExecutorFactory.class, JSBundleLoader.class);
                    method.setAccessible(true);
                    File bundleFile = new File(path + "/bundle/index.android.bundle");

                    // A new JSC executor is built from the package name and device model. The
                    // bundle loader points at the absolute path of the extracted file.
                    method.invoke(application.getReactNativeHost().getReactInstanceManager(),
                            new JSCJavaScriptExecutorFactory(activity.getPackageName(), android.os.Build.MODEL)
                            , JSBundleLoader.createFileLoader(bundleFile.getAbsolutePath()));
                } catch (NoSuchMethodException e) {
                    Log.d("==", "reload时没有该bundle文件");
                    // Each reflection failure resets the update flags so a later check is not
                    // blocked.
                    updateErrOrCancle();
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    updateErrOrCancle();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    updateErrOrCancle();
                }
            }
        });

    }

    /**
     * 热更新下载或解压缩异常或取消下载或reload完成会进入此方法
     */
    private void updateErrOrCancle() {
        Log.d("===", "下载出错或取消下载或下载完成");

        FileUtil.getInstance().writeLogToTxt("下载出错或取消下载或下载完成===：\\n");

        // 该线程已完成
        CheckUpdateThread.isCheckUpdating = false;
        // 重置检查更新标识
        GrayUpdate.CHECK_UPDATE_ING = false;
        // 重置强制更新标识
        GrayUpdate.IS_MUST_UPDATE = false;
    }
}
