/*
 * Downloads an APK update and, once it arrives, opens the system package installer in a way that
 * depends on the Android version. It also records the version code from before the install so a
 * later launch can detect the upgrade. installApk starts the download through DownFile and passes
 * this object as the callback. successCallback and failedCallback then clear the GrayUpdate update
 * flags. Before each installer launch, savedInstallApkOperator stores the current versionCode
 * under INSTALL_APK_OPRETOR. versionCodeCheck, given any Context, later compares that stored value
 * with the running versionCode and deletes the bundle folder in the files dir when the version
 * rose.
 */
package com.selmelin.reactNativePlugin.Imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.selmelin.reactNativePlugin.Bean.Console;
import com.selmelin.reactNativePlugin.Bean.DownFile;
import com.selmelin.reactNativePlugin.Bean.FileUtil;
import com.selmelin.reactNativePlugin.Bean.SharePerference;
import com.selmelin.reactNativePlugin.Interface.DownFileResult;
import com.selmelin.reactNativePlugin.constants.Constants;
import com.selmelin.reactNativePlugin.gray.GrayUpdate;

import java.io.File;

public class DownApk implements DownFileResult {
    public static final String TAG = "=== DownApk";
    private Activity activity;
    private FileUtil fileUtil;

    public DownApk(Activity activity) {
        this.activity = activity;
        fileUtil = FileUtil.getInstance();
    }

    /**
     * apk下载成功后安装
     * @param downFilePath apk文件路径
     */
    @Override
    public void successCallback(String downFilePath) {
        fileUtil.writeLogToTxt("下载成功:" + downFilePath);

        Log.d("====下载成功", downFilePath);

        // Flags are cleared before the installer starts because two of the branches below kill the
        // process right after startActivity, and nothing later would run.
        checkErrOrFinish();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            downApk26(downFilePath);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            downApk24(downFilePath);
        } else {
            Console.log("===", "小于andorid7.0");
            File apkFile = new File(downFilePath);
            try {
                // With no activity or no file, only a log line is written and no installer opens,
                // though the update flags are already reset.
                if (activity == null) {
                    Console.log("===", "activity == null");
                } else if (!apkFile.exists()) {
                    Console.log("===", "!apkFile.exists()");
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
                    // The version is saved before startActivity because the process is killed on
                    // the next lines, and versionCodeCheck needs this value after the upgrade.
                    savedInstallApkOperator();
                    activity.startActivity(i);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void failedCallback(String errMsg) {
        fileUtil.writeLogToTxt("下载失败:" + errMsg + "\n");
        Console.log("====", errMsg);
        checkErrOrFinish();
    }

    private void downApk26(String downFilePath){
        try {
            Console.log("====", "sdk>=26==andorid8.0");
            File apkFile = new File(downFilePath);
            String packageName = activity.getApplication().getApplicationContext().getPackageName();
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app. Otherwise getUriForFile throws, the catch below logs it, and
            // the installer never opens.
            Uri apkUri = FileProvider.getUriForFile(activity, packageName + ".provider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the installer read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            savedInstallApkOperator();
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Console.log("=====downApk26", e.getMessage());
        }
    }

    private void downApk24(String downFilePath){
        try {
            Console.log("====", "sdk>=24==andorid7.0");
            File apkFile = new File(downFilePath);
            String packageName = activity.getApplication().getApplicationContext().getPackageName();
            Uri apkUri = FileProvider.getUriForFile(activity, packageName + ".provider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            savedInstallApkOperator();
            activity.startActivity(intent);
            // Unlike downApk26, the process is ended right after the installer is started.
            android.os.Process.killProcess(android.os.Process.myPid());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除zip包和增量更新包
     */
    private void deleteZipFile() {
        Console.log("====", "删除zip以及增量文件");
        String bundleFile = activity.getFilesDir().getAbsolutePath() + "/bundle";
        FileUtil.getInstance().deleteFile(bundleFile);
    }

    private void checkErrOrFinish() {
        // These static GrayUpdate flags are shared with the update checker; setting them false
        // lets a new check or forced update begin.
        GrayUpdate.CHECK_UPDATE_ING = false;
        GrayUpdate.IS_MUST_UPDATE = false;
    }


    /**
     * 下载更新包
     * @param url 更新包地址
     */
    public void installApk(String url) {
        String packageName = activity.getApplication().getApplicationContext().getPackageName();
        // The APK goes to the relative folder "sdcard/apex/<package name>" as install.apk.
        String savePath = "sdcard/apex/"+packageName;
        DownFile downFile = new DownFile(savePath, "install.apk", url, 0, true);
        // Dialog type 1 and the force flag are read by DownFile. install(activity, this) makes
        // this object receive successCallback or failedCallback.
        downFile.setDialogType(1);
        downFile.setForceUpdate(true);
        downFile.install(activity,this);
    }

    /**
     * 保存安装前的版本号
     */
    private void savedInstallApkOperator() {
        if (activity != null) {
            try {
                // 安装apk前,取出当前版本号保存起来
                int currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                SharePerference.putStringValue(Constants.INSTALL_APK_OPRETOR, "" + currentVersionCode, activity);
                Log.d(TAG, "savedInstallApkOperator: true");
            } catch (PackageManager.NameNotFoundException e) {
                // If the app's own package lookup fails, nothing is stored and the old value
                // stays.
                e.printStackTrace();
            }
        }
    }

    private static void deleteZipFile(Context activity) {
        Console.log("====", "删除zip以及增量文件");
        String bundleFile = activity.getFilesDir().getAbsolutePath() + "/bundle";
        FileUtil.getInstance().deleteFile(bundleFile);
    }

    /**
     * apk成功安装后的版本号对比,删除增量文件
     * @param activity activity
     */
    public static void versionCodeCheck(Context activity) {
        if (activity != null) {
            // "9999" is the default when nothing was saved. A versionCode of 12 is then not
            // greater than 9999, so a fresh install deletes nothing.
            String retiredVersion = SharePerference.getStringValue(Constants.INSTALL_APK_OPRETOR, "9999", activity);
            try {
                // 取出当前版本号
                int currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                System.out.println("=== 当前版本" + currentVersionCode + " | 安装前的版本:" + retiredVersion);
                // 对比安装前后的版本,如果大于前版本则删除更新文件并保存当前版本号
                if (currentVersionCode > Integer.valueOf(retiredVersion)) {
                    System.out.println("=== 当前版本大于安装前版本删除bundle文件");
                    deleteZipFile(activity);
                    SharePerference.putStringValue(Constants.INSTALL_APK_OPRETOR, "" + currentVersionCode, activity);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
