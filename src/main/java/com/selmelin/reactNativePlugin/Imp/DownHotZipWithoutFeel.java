/*
 * Silent variant of the hot update. On success it unzips the bundle, deletes the zip, resets the
 * update flags, and sets IS_NEED_RELOAD in preferences instead of reloading at once. The static
 * reload(path, activity, timestamp) is meant for when the app returns to the foreground. It
 * reloads only if silent updating is on, the stored new version is greater than the current one,
 * the reload flag is set, and the app stayed in the background longer than RELOAD_INTERVAL seconds
 * (default 10). After a reflective reload succeeds, IS_NEED_RELOAD is cleared.
 */
package com.selmelin.reactNativePlugin.Imp;

import android.app.Activity;
import android.util.Log;

import com.selmelin.reactNativePlugin.Bean.CheckUpdateThread;
import com.selmelin.reactNativePlugin.Bean.FileUtil;
import com.selmelin.reactNativePlugin.Interface.DownFileResult;
import com.selmelin.reactNativePlugin.constants.Constants;
import com.selmelin.reactNativePlugin.gray.GrayUpdate;
import com.selmelin.reactNativePlugin.localstorage.SharePerfenceUtil;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSCJavaScriptExecutorFactory;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DownHotZipWithoutFeel implements DownFileResult {
    private Activity activity;
    public DownHotZipWithoutFeel(Activity activity){
        this.activity = activity;
    }

    // 热更新Bundle下载成功回调
    @Override
    public void successCallback(String downFilePath) {
        FileUtil.getInstance().writeLogToTxt("下载成功===："+ downFilePath +"\n");

        Log.d("=== 下载成功", downFilePath);
        String topath = GrayUpdate.SAVE_PATH + "/bundle";
        FileUtil.getInstance().unzip(downFilePath, topath);
        FileUtil.getInstance().deleteFile(downFilePath);
        Log.d("=== ", "DownHotZipWithoutFeel: 无感更新Bundle包解压完毕");
        resetProperties();

        // Kept in shared preferences, so a pending reload is remembered until a foreground reload
        // succeeds.
        SharePerfenceUtil.putBoolean(activity, Constants.IS_NEED_RELOAD, true);
    }

    @Override
    public void failedCallback(String errMsg) {
        Log.d("=== ", "DownHotZipWithoutFeel: " + errMsg);
        resetProperties();
    }

    /**
     *   App从后台切换到前台,将要刷新
     * @param path bundle路径
     * @param activity  activity
     * @param enterBackgroundTimeStamp 进入后台的时间戳
     */
    public static void reload(String path, Activity activity, long enterBackgroundTimeStamp) {
        Log.d(" === "," App进入前台,开始reload检测");
        boolean isNoFellUpdate = SharePerfenceUtil.getBoolean(activity, Constants.IS_NO_FEEL_UPDATE, false);
        if(!isNoFellUpdate){
            Log.d(" === ","非无感更新方式,无需reload");
            return;
        }

        // Versions are stored as floats and both default to 0.0. When neither is stored, 0.0 > 0.0
        // is false and no reload happens.
        float currentVersionName = SharePerfenceUtil.getFloat(activity, Constants.CURRENT_VERSION_NAME, 0.0f);
        float newVersionName = SharePerfenceUtil.getFloat(activity, Constants.NEW_VERSION_NAME, 0.0f);
        boolean needReload = SharePerfenceUtil.getBoolean(activity, Constants.IS_NEED_RELOAD, false);
        int reloadInterval = SharePerfenceUtil.getInt(activity, Constants.RELOAD_INTERVAL, 10);
        // A timestamp of 0 means no background entry was recorded, so nothing is measured. The
        // long is widened to float for this comparison.
        if(enterBackgroundTimeStamp == 0.0f
                || !(newVersionName > currentVersionName)
                || !needReload){
            Log.d(" === ","无需reload");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Whole seconds come from integer division. For 25,400 ms away, 25 > 10 triggers a reload.
        // For 10,900 ms away, 10 > 10 does not.
        long stayTime = (currentTimeMillis - enterBackgroundTimeStamp) / 1000L;
        if(stayTime > reloadInterval){
            Log.d(" === ","需要reload");
            reload(path, activity);
        }
    }


    private static void reload(final String path, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("==", "开始reload");
                    FileUtil.getInstance().writeLogToTxt("开始reload===：\\n");
                    ReactApplication application = (ReactApplication) activity.getApplication();
                    Class<?> RIManagerClazz = application.getReactNativeHost().getReactInstanceManager().getClass();
                    Method method = RIManagerClazz.getDeclaredMethod("recreateReactContextInBackground", JavaScriptExecutorFactory.class, JSBundleLoader.class);
                    method.setAccessible(true);
                    // Same layout as the unzip target: the extracted archive must contain
                    // bundle/index.android.bundle under path.
                    File bundleFile = new File(path + "/bundle/index.android.bundle");

                    method.invoke(application.getReactNativeHost().getReactInstanceManager(),
                            new JSCJavaScriptExecutorFactory(activity.getPackageName(), android.os.Build.MODEL)
                            , JSBundleLoader.createFileLoader(bundleFile.getAbsolutePath()));
                    // 刷新之后抹除刷新标识
                    SharePerfenceUtil.putBoolean(activity, Constants.IS_NEED_RELOAD, false);
                } catch (NoSuchMethodException e) {
                    Log.d("==", "reload失败,没有该bundle文件");
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    Log.d("==", "reload失败");
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Log.d("==", "reload失败");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 热更新下载完成或失败时重置更新状态
     */
    private void resetProperties() {
        // 该线程已完成
        CheckUpdateThread.isCheckUpdating = false;
        // 重置检查更新标识
        GrayUpdate.CHECK_UPDATE_ING = false;
        // 重置强制更新标识
        GrayUpdate.IS_MUST_UPDATE = false;
    }
}
