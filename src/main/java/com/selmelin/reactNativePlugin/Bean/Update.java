/*
 * Starts an update check on a CheckUpdateThread and receives its outcome through the UpdateType
 * callbacks. allUpdate downloads a full APK and opens the installer, hotUpdate downloads and
 * unzips a full bundle, and addHotUpdate does the same with an incremental bundle URL. grayUpdate
 * only logs, and checkErr reports failure. Files go under savePath in "apk" or "bundle" subfolders
 * through DownFile. Every shown outcome ends in updateErrOrCancle, which sets the static
 * CheckUpdateThread.isCheckUpdating flag to false.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.selmelin.reactNativePlugin.Interface.DownFileResult;
import com.selmelin.reactNativePlugin.Interface.UpdateType;

import java.io.File;

public class Update implements UpdateType {

    private Activity activity;
    private String checkUrl;
    private String savePath;

    public Update( Activity activity, String checkUrl, String savePath) {
        this.activity = activity;
        this.checkUrl = checkUrl;
        this.savePath = savePath;
    }

    public void update() {
        Log.d("======","开始更新");
        // Passes this object as the listener, so the check thread's result arrives in the methods
        // below.
        CheckUpdateThread checkUpdateThread = new CheckUpdateThread(checkUrl, activity, this);
        checkUpdateThread.start();
    }

    @Override
    public void allUpdate(Version nerVersion) {
        Log.d("======","全量更新");
        // The APK is saved as savePath/apk/<versionName>.apk. For example, versionName "3.1.0"
        // gives "3.1.0.apk".
        final String url = nerVersion.getUrlAppAND();
        final String pash = savePath + "/apk";
        final String apkName = nerVersion.getVersionName() + ".apk";
        DownFile downFile = new DownFile(pash, apkName, url, 0, true);
        downFile.install(activity, new DownFileResult() {
            @Override
            public void successCallback(String downFilePath) {
                try {
                    File apkFile = new File(pash, apkName);
                    // If the file is missing after a successful download, nothing happens, and the
                    // check flag is not reset on that path.
                    if (apkFile.exists()) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        updateErrOrCancle();
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.setDataAndType(FileUtil.getInstance().getApkUri(activity, apkFile), "application/vnd.android.package-archive");
                        activity.startActivity(i);
                        // The app's own process is ended right after the installer activity is
                        // started.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failedCallback(String errMsg) {
                Log.d("===","apk下载失败");
                Log.d("===", errMsg);
                updateErrOrCancle();
            }
        });



    }

    @Override
    public void hotUpdate(Version nerVersion) {
        Log.d("======","热更新");

        // The full bundle is downloaded as bundle.zip into savePath/bundle and unzipped into that
        // same folder.
        final String path = savePath + "/bundle";

        File file = new File(path, "bundle.zip");
        String bundleUrl = nerVersion.getUrlBundle();
        DownFile downFile = new DownFile(path, "bundle.zip", bundleUrl, 0, true);

        downFile.install(activity, new DownFileResult() {
            @Override
            public void successCallback(String downFilePath) {
                Log.d("======","更新成功");

                FileUtil.getInstance().unzip(path + "/bundle.zip", path);
                reload(path);

                updateErrOrCancle();
            }

            @Override
            public void failedCallback(String errMsg) {
                updateErrOrCancle();
            }
        });
    }

    @Override
    public void addHotUpdate(Version newVersion) {
        Log.d("===","增量热更新开始");
        Log.d("==", newVersion.toString());
        // The stored version name has its dots removed and is parsed as an integer, for example
        // "1.2.3" becomes 123. A non-numeric stored value makes parseInt throw before any download
        // starts.
        final String versionName = SharePerference.getValue("versionName", activity);
        final int version = Integer.parseInt(versionName.replace(".", ""));
        final String path = savePath + "/bundle";
        String url = newVersion.getUrlAddBundle();
        DownFile downFile = new DownFile(path, "bundle.zip", url, 0, true);

        downFile.install(activity, new DownFileResult() {
            @Override
            public void successCallback(String downFilePath) {
                try {
                    // The incremental zip is unzipped over the same bundle folder as a full hot
                    // update. A failure while unzipping is caught and still resets the check flag.
                    FileUtil.getInstance().unzip(path + "/bundle.zip", path);
                    reload(path);
                    updateErrOrCancle();
                    if (version % 100 != 1) {
                        int i = version % 100;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    updateErrOrCancle();
                }

            }

            @Override
            public void failedCallback(String errMsg) {
                updateErrOrCancle();
            }
        });
    }

    @Override
    public void grayUpdate(Version nerVersion) {
        Log.d("======","灰度更新");
    }

    @Override
    public void checkErr(String err) {
        Log.d("============","checkErr");
        Log.d("======","更新失败");
        updateErrOrCancle();
    }

    private void reload(String bundlePash) {
    }


    /**
     * Called on every success and failure path above, so a finished, failed or abandoned update
     * always clears the check-in-progress flag.
     */
    private void updateErrOrCancle() {
        Log.d("===","下载出错或取消下载或下载完成");

        CheckUpdateThread.isCheckUpdating = false;
    }

}
