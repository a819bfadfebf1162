/*
 * Runs an app update check: it reads the installed version, fetches a JSON description of the
 * newest release from a URL, and decides between a full APK download, a hot-update zip download,
 * or no update. checkUpdate is the entry point; it calls getServerVerInfo and getVersionIfo, works
 * out the gray/release state, then either shows one of two confirmation dialogs or starts a silent
 * zip download. The static CHECK_UPDATE_ING flag blocks overlapping checks: getServerVerInfo sets
 * it, and checkErrOrFinish or the silent-download skip path clear it. Progress text builds up in
 * checkUpdateInfo and is written to a log file through FileUtil, while errors are also uploaded
 * via AppUnCatchExceptionHandler.
 */
package com.selmelin.reactNativePlugin.gray;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selmelin.reactNativePlugin.Bean.CheckUpdateThread;
import com.selmelin.reactNativePlugin.Bean.Console;
import com.selmelin.reactNativePlugin.Bean.DownFile;
import com.selmelin.reactNativePlugin.Bean.FileUtil;
import com.selmelin.reactNativePlugin.Bean.GrayUpdateUtil;
import com.selmelin.reactNativePlugin.Bean.UpdateInfo;
import com.selmelin.reactNativePlugin.Bean.Version;
import com.selmelin.reactNativePlugin.Imp.DownApk;
import com.selmelin.reactNativePlugin.Imp.DownHotZip;
import com.selmelin.reactNativePlugin.Imp.DownHotZipWithoutFeel;
import com.selmelin.reactNativePlugin.Interface.DownFileResult;
import com.selmelin.reactNativePlugin.R;
import com.selmelin.reactNativePlugin.constants.Constants;
import com.selmelin.reactNativePlugin.devices.DevicesUtil;
import com.selmelin.reactNativePlugin.exception.AppUnCatchExceptionHandler;
import com.selmelin.reactNativePlugin.localstorage.SharePerfenceUtil;
import com.selmelin.reactNativePlugin.permission.PermissionUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one Activity for package lookups, dialogs and preferences, but shares its flags and save
 * path through static fields, so every instance sees the same check state.
 */
public class GrayUpdate {

    /**
     * Used as the Context for package info, shared preferences, dialogs, toasts and the download
     * helpers.
     */
    private Activity activity;

    /* 下载文件保存的根目录 */
    public static String SAVE_PATH = "";


    /* 是否强制更新 */
    public static boolean IS_MUST_UPDATE = false;

    /**
     * 是否正在检查更新
     **/
    public static boolean CHECK_UPDATE_ING = false;

    /**
     * 对话框类型
     * 2 使用 showUpdateDialog，其他使用 showTipsDialog
     **/
    public static int DIALOG_TYPE = 1;

    /**
     * 灰度更新当前的状态
     * 1:正常更新
     * 2:从灰度更新到正式
     * 3:从正式到灰度
     **/
    private int state = 1;

    /**
     * Collects a readable trace of the current check (inputs, server JSON, chosen branch, button
     * presses), which writeLogToTxt writes out at the download and no-update exits.
     */
    private StringBuffer checkUpdateInfo = new StringBuffer();

    public GrayUpdate(Activity activity) {
        this.activity = activity;
        // SAVE_PATH is static, so constructing any instance sets it for all of them; zipUpdate
        // builds its zip folder from it.
        SAVE_PATH = activity.getFilesDir().getAbsolutePath();
    }


    /**
     * 获取版本信息
     **/
    public Version getVersionIfo(String version) throws PackageManager.NameNotFoundException {
        try {

            Log.d("===", "开始获取本地apk信息");

            String packageName = activity.getPackageName();
            String versionName = null;
            // A null or empty argument falls back to the installed versionName; any other value
            // replaces it, so callers can report a version that differs from the package.
            if (version == null || version.equals("")) {
                versionName = activity.getPackageManager().
                        getPackageInfo(packageName, 0).versionName;
            } else
                versionName = version;

            Log.d("====versionName", versionName);

            // The versionCode always comes from the installed package, whatever version string was
            // passed.
            int versionCode = activity.getPackageManager().
                    getPackageInfo(packageName, 0).versionCode;

            Log.d("====versionCode", versionCode + "");

            Version.Builder builder = new Version.Builder();
            return builder.
                    versionCode(versionCode).
                    versionName(versionName).build();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The exception is rethrown after logging, so checkUpdate's catch resets the check
            // flag and reports it.
            throw e;
        }
    }

    /**
     * 获取服务器更新的版本信息
     **/
    public UpdateInfo getServerVerInfo(String checkPath) {

        try {
            // When a check is already running, this returns null without changing the flag;
            // otherwise it sets the flag, which then stays set on success and on failure until the
            // caller clears it.
            if (CHECK_UPDATE_ING) {
                Log.d("===", "上一次的更新未结束");
                return null;
            } else {
                CHECK_UPDATE_ING = true;
            }
            Log.d("====", "开始获取服务器版本信息");
            // Required keys read below with getString/getInt/getBoolean/getJSONArray throw
            // JSONException when missing or of the wrong type, which ends in the catch and a null
            // return.
            JSONObject object = new JSONObject(FileUtil.getInstance().readUrl(checkPath));

            StringBuffer buffer = new StringBuffer();

            if (object != null) {
                Console.log("===", object.toString());

                /* 应用名称 */
                String appName = object.getString("appName");
                Log.d("===appname", appName);

                /* 新版本的versionCode */
                int newVerCode = object.getInt("versionCode");
                Log.d("===newVerCode", "" + newVerCode);

                /* 新版本的versionName */
                String newVerName = object.getString("versionName");
                Log.d("===newVerName", "" + newVerName);

                /* 安卓新版本的下载地址 */
                String downApkUrl = object.getString("urlAppAND");
                Log.d("===downApkUrl", "" + downApkUrl);

                /* 安卓新版本是否需要强制更新 */
                boolean mustUpdate = object.getBoolean("mustUpdate");
                Log.d("===mustUpdate", "" + mustUpdate);

                /* 安卓新版本的大小*/
                String size = object.getString("sizeAND");
                Log.d("====size", size);

                /* 安卓小版本热更新的Zip包地址*/
                String hotUpdateZip = object.getString("urlZipAllAndroid");
                Log.d("====zip", hotUpdateZip);

            /* 安卓小版本热更新是否无感更新 **/
                boolean isNoFeel = false;
                // isNoFeel and interval are optional and default to false and 99999999 when the
                // key is absent.
                if (object.has("isNoFeel")) {
                    isNoFeel = object.getBoolean("isNoFeel");
                    Log.d("====isNoFeel", isNoFeel + "");
                }

                /* 自动更新的循环间隔 **/
                int interval = 99999999;
                if (object.has("interval")) {
                    interval = object.getInt("interval");
                    Log.d("====interval", interval + "");
                }


                /* 新版本的信息*/
                JSONArray array = object.getJSONArray("updateInfo");
                // Each entry gets a trailing <br/>, and Html.fromHtml then turns the markup into
                // plain text, so ["fix A","fix B"] becomes two lines of text.
                for (int i = 0; i < array.length(); i++) {
                    String arr = (array.get(i)) + "<br/>";
                    buffer = buffer.append(arr);
                }
                String updateInfo = Html.fromHtml(buffer.toString()).toString();
                Log.d("===", "updateInfo=" + updateInfo);

                return new UpdateInfo.Builder()
                        .appName(appName)
                        .updateInfo(updateInfo)
                        .forceUpdate(mustUpdate)
                        .urlAppAND(downApkUrl)
                        .versionCode(newVerCode)
                        .versionName(newVerName)
                        .size(size)
                        .hotUpdateZip(hotUpdateZip)
                        .isNoFeel(isNoFeel)
                        .interval(interval)
                        .build();
            } else {
                Log.d("===", "获取失败");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            catchErrAndUpload(e);
        } catch (IOException e) {
            e.printStackTrace();
            catchErrAndUpload(e);
        } catch (JSONException e) {
            e.printStackTrace();
            catchErrAndUpload(e);
        }
        return null;
    }

    /**
     * 获取更新状态
     **/
    private int getUpdateState(String oldVerName, String newVerName) {
        // A version name with a dot counts as release and one without counts as gray: old "120"
        // and new "1.3.0" give 2, old "1.3.0" and new "121" give 3, and two dotted or two undotted
        // names give 1.
        int tempState = 1;

        // 不带 "." 算灰度，带"."算正式
        boolean isOldGray = true;
        boolean isNewGray = true;

        if (oldVerName.indexOf(".") != -1) {
            isOldGray = false;
        }

        if (newVerName.indexOf(".") != -1) {
            isNewGray = false;
        }

        if (isOldGray && (!isNewGray)) {
            tempState = 2;
        } else if ((!isOldGray) && isNewGray) {
            tempState = 3;
        }
        return tempState;
    }

    /**
     * Maps the state field to the label shown in showUpdateDialog; a value outside 1 to 3 yields
     * an empty string.
     */
    private String getStateText() {
        String tipsText = "";
        switch (state) {
            case 1:
                tipsText = "正常更新";
                break;
            case 2:
                tipsText = "此次更新将从灰度更新到正式";
                break;
            case 3:
                tipsText = "此次更新将从正式更新到灰度";
                break;
        }
        return tipsText;
    }


    /**
     * 更新版本
     **/
    public void checkUpdate(final String currentVersionName, String urlJsonStr, final int dialogOrManu) {

        try {
            // 1、检测手机是否root
            DevicesUtil.isRoot(activity);

            // 2、检测用户是否赋予了应用读写sd卡的权限
            PermissionUtil permissionUtil = PermissionUtil.getInstance();
            permissionUtil.setContext(activity);
            boolean hasSDPermission =
                    permissionUtil.permissionCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Returns before any server request when write permission is missing, leaving
            // CHECK_UPDATE_ING unchanged and showing nothing.
            if (!hasSDPermission) return;

            // 3、从服务器获取json版本信息
            checkUpdateInfo.append("开始检测更新，传入的参数有：\n");
            checkUpdateInfo.append("versionName:" + currentVersionName + "\n");
            checkUpdateInfo.append("jsonUrl:" + urlJsonStr + "\n");
            checkUpdateInfo.append("dialog:" + dialogOrManu + "\n");

            // Stored statically so other code can read which dialog style this check asked for.
            DIALOG_TYPE = dialogOrManu;

            // 上一次的检查未结束时 getServerVerInfo 也返回 null, 此时标识属于那次检查, 不能重置
            boolean isChecking = CHECK_UPDATE_ING;
            UpdateInfo updateInfo = getServerVerInfo(urlJsonStr);
            if (updateInfo == null) {
                Log.d("===", "updateInfo == null");
                if (!isChecking) checkErrOrFinish();
                return;
            }
            checkUpdateInfo.append("服务器json信息:" + updateInfo.toString() + "\n");

            // getVersionIfo can throw NameNotFoundException; the outer catch then resets the flag
            // and reports the error.
            Version version = getVersionIfo(currentVersionName);
            checkUpdateInfo.append("本地版本信息:" + version.toString() + "\n");

            // 取出小版本无感更新间隔
            int interval = updateInfo.getInterval();
            // Interval and no-feel setting are saved to preferences before branching, so they are
            // updated even when no update follows.
            SharePerfenceUtil.putInt(activity, Constants.RELOAD_INTERVAL, interval);
            // 取出小版本无感更新的标识
            boolean isNoFeel = updateInfo.isNoFeel();
            SharePerfenceUtil.putBoolean(activity, Constants.IS_NO_FEEL_UPDATE, isNoFeel);


            // Computed before branching because the dialogs read it later through getStateText,
            // and the minor-update branch uses it to skip the version comparison.
            state = getUpdateState(version.getVersionName(), updateInfo.getVersionName());

            // 大版本更新
            if (updateInfo.getVersionCode() > version.getVersionCode()) {
                Log.d("===", "需要大版本更新");
                checkUpdateInfo.append("大版本更新======\n");
                if (dialogOrManu == 2) {
                    showUpdateDialog(updateInfo, 2);
                } else {
                    showTipsDialog(updateInfo, 2);
                }
            } else {//小版本更新
                // Both names are turned into comparable floats with toFloat and saved, e.g. server
                // 1.2.10 gives 1.002010 and local 1.2.9 gives 1.002009, so the server is newer.
                float serverVersionName = toFloat(updateInfo.getVersionName());
                float localVersionName = toFloat(version.getVersionName());

                // 存本地版本号、服务器的版本号
                SharePerfenceUtil.putFloat(activity, Constants.CURRENT_VERSION_NAME, localVersionName);
                SharePerfenceUtil.putFloat(activity, Constants.NEW_VERSION_NAME, serverVersionName);

                // A switch between gray and release triggers the hot update even when the server
                // number is not higher, e.g. local "1.3.0" and server "121".
                if (state == 2 || state == 3) {
                    checkUpdateInfo.append("小版本更新======\n");
                    incrementalUpdate(updateInfo, dialogOrManu);
                } else if (serverVersionName > localVersionName) {//一定要是比当前版本号高才能更新,否则就不更新
                    Log.d("===", "小版本需要更新");
                    checkUpdateInfo.append("小版本更新======\n");
                    incrementalUpdate(updateInfo, dialogOrManu);
                } else {
                    Log.d("===", "不需要更新");
                    checkUpdateInfo.append("不需要更新======\n");
                    writeLogToTxt(checkUpdateInfo.toString());

                    // Only this no-update path and the error paths reset the flag here; update
                    // paths keep it set until a dialog is cancelled or the download step resets
                    // it.
                    checkErrOrFinish();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            checkErrOrFinish();
            catchErrAndUpload(e);
        }
    }

    /**
     * 小版本热更新
     **/
    private void incrementalUpdate(final UpdateInfo updateInfo, int dialogOrManu) {
        // A silent update downloads right away without any dialog; otherwise dialogOrManu 2
        // selects showUpdateDialog and any other value selects showTipsDialog, both with
        // updateType 1.
        if (updateInfo.isNoFeel()) {// 无感更新不区分对话框类型
            zipUpdate(updateInfo);
            Log.d(" === ", "小版本无感更新");
        } else {
            if (dialogOrManu == 2) {
                // 展示更新弹窗
                showUpdateDialog(updateInfo, 1);
            } else {
                // 展示更新提示弹窗
                showTipsDialog(updateInfo, 1);
            }
        }
    }

    /**
     * string 转 float
     * 第一段为整数部分, 其后每段补足三位作小数, 例如 1.2.10 -> 1.002010, 1.3.0 -> 1.003000
     **/
    private float toFloat(String versionName) {
        // Float.parseFloat throws NumberFormatException when the converted text is not numeric,
        // and checkUpdate's catch handles it.
        return Float.parseFloat(GrayUpdateUtil.toDecimal(versionName));
    }

    /**
     * 大版本 apk下载升级
     **/
    private void apkUpdate(final UpdateInfo updateInfo) {
        String packName = activity.getApplication().getApplicationContext().getPackageName();
        // The APK goes to a relative sdcard path under the package name; checkPath's result
        // decides whether the download starts.
        String savePath = "sdcard/apex/" + packName;
        String fileName = updateInfo.getAppName() + ".apk";

        boolean contriune = FileUtil.getInstance().checkPath(savePath); // 检查保存路径
        checkUpdateInfo.append("调用downFile开始下载apk\n");
        writeLogToTxt(checkUpdateInfo.toString());

        if (contriune) {//sd卡可用的话
            try {
                // The forced-update setting is published statically before the download begins.
                IS_MUST_UPDATE = updateInfo.isForceUpdate();
                // Uses DownApk as the result handler; the last argument is the same
                // progress-display flag that zipUpdate passes.
                DownFile downFile = new DownFile(savePath, fileName, updateInfo.getUrlAppAND(), 0, true);
                downFile.install(activity, new DownApk(activity));
            } catch (Exception e) {
                // A download setup failure clears the check flag, writes a log line and uploads
                // the error, so the next check is not blocked.
                checkErrOrFinish();
                writeLogToTxt("下载出错");
                catchErrAndUpload(e);
                Log.d("===", "" + e.getMessage());
            }
        } else {
            checkErrOrFinish();
            Toast.makeText(activity, "SD路径出错", Toast.LENGTH_LONG).show();
            writeLogToTxt("SD路径出错");
        }
    }

    /**
     * 小版本热更新
     **/
    private void zipUpdate(final UpdateInfo updateInfo) {
        // The hot-update bundle is stored as bundle.zip under the app's internal files directory
        // set in the constructor.
        String savepath = SAVE_PATH + "/zip";
        String filename = "bundle.zip";

        boolean contriune = FileUtil.getInstance().checkPath(savepath); // 检查保存路径
        checkUpdateInfo.append("调用downFile开始下载zip\n");
        writeLogToTxt(checkUpdateInfo.toString());
        try {
            if (contriune) {
                IS_MUST_UPDATE = updateInfo.isForceUpdate();
                boolean isShowProgress = true;
                DownFileResult downFileResult = null;

                if (updateInfo.isNoFeel()) {
                    Log.d(" === ", " 本次小版本更新采用无感更新方式");
                    // 如果最新的小版本文件已经下载 且 未进行更新操作
                    boolean isNeedReload = SharePerfenceUtil.getBoolean(activity, Constants.IS_NEED_RELOAD, false);
                    if (isNeedReload) {
                        Log.d(" === ", "最新小版本文件已经下载,无需继续下载");
                        CheckUpdateThread.isCheckUpdating = false;
                        CHECK_UPDATE_ING = false;
                        IS_MUST_UPDATE = false;
                        return;
                    }
                    // Silent downloads hide progress and pass the result to DownHotZipWithoutFeel;
                    // dialog-driven ones keep progress and use DownHotZip.
                    isShowProgress = false;
                    downFileResult = new DownHotZipWithoutFeel(activity);
                } else {
                    Log.d(" === ", " 本次小版本更新采用弹框更新方式");
                    downFileResult = new DownHotZip(activity);
                }
                DownFile downFile = new DownFile(savepath, filename, updateInfo.getHotUpdateZip(), 0, isShowProgress);
                downFile.install(activity, downFileResult);
            } else {
                checkErrOrFinish();
                Toast.makeText(activity, "SD路径出错", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Setup errors clear the check flag, add the message to the trace and upload the
            // error.
            checkErrOrFinish();
            checkUpdateInfo.append(e.getMessage());
            catchErrAndUpload(e);
            Log.d("===", "" + e.getMessage());
        }
    }

    /**
     * 展示更新信息 对话框
     *
     * @params updateType：更新的类型 1：小版本更新 2：大版本更新
     **/
    private void showUpdateDialog(final UpdateInfo updateInfo, final int updateType) {
        // Views are inflated on the calling thread, while text, creation and showing happen inside
        // runOnUiThread so the dialog itself is handled on the UI thread.
        checkUpdateInfo.append("展示提示更新窗口--\n");
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View view = layoutInflater.inflate(R.layout.dialog, null);
        final TextView version = view.findViewById(R.id.version);
        final TextView size = view.findViewById(R.id.size);
        final TextView content = view.findViewById(R.id.content);
        final TextView cancel = view.findViewById(R.id.cancel);
        final TextView sure = view.findViewById(R.id.submit);
        final TextView state = view.findViewById(R.id.updateState);
        builder.setView(view);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                version.setText("检测到新版本: " + updateInfo.getVersionName());
                content.setText(updateInfo.getUpdateInfo());
                size.setText("大小: " + updateInfo.getSize());
                // getStateText reads the state field set by checkUpdate before this dialog was
                // requested.
                state.setText(getStateText());

                final AlertDialog dialog = builder.create();
                // Not cancelable, so back or outside touches cannot close it; only the buttons end
                // the dialog.
                dialog.setCancelable(false);
                dialog.show();

                // With a forced update the cancel button is hidden, so confirming is the only way
                // out.
                if (updateInfo.isForceUpdate()) {//强制更新情况下
                    // 用户隐藏取消按钮，让用户无法进行取消更新，只能更新
                    cancel.setVisibility(View.GONE);
                } else {
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkUpdateInfo.append("取消更新--\n");
                            dialog.dismiss();
                            // Cancelling clears the check flag; without this no later check could
                            // pass getServerVerInfo's guard.
                            checkErrOrFinish();
                        }
                    });
                }

                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkUpdateInfo.append("确定更新--\n");
                        // updateType 1 downloads the hot-update zip and any other value downloads
                        // the APK; the check flag stays set through the download call.
                        if (updateType == 1) {
                            zipUpdate(updateInfo);
                        } else {
                            apkUpdate(updateInfo);
                        }
                    }
                });

            }
        });
    }

    /**
     * 显示更新提示 对话框
     *
     * @params updateType：更新的类型 1：小版本更新 2：大版本更新
     **/
    private void showTipsDialog(final UpdateInfo updateInfo, final int updateType) {

        // Follows the same flow as showUpdateDialog with a simpler layout that shows only the
        // update notes, without version, size or state text.
        Log.d("===", "显示对话框");
        checkUpdateInfo.append("展示提示更新窗口--\n");
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.dialog_update, null);
        final TextView textView = view.findViewById(R.id.updateinfo);
        final Button cancle = view.findViewById(R.id.cancelTwo);
        final Button sure = view.findViewById(R.id.sureUpdate);
        builder.setView(view);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(updateInfo.getUpdateInfo());
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();

                if (updateInfo.isForceUpdate()) {//强制更新情况下
                    // Hiding cancel under forced update leaves confirm as the only action on a
                    // non-cancelable dialog.
                    cancle.setVisibility(View.GONE);// 用户隐藏取消按钮，让用户无法进行取消更新，只能更新
                } else {
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkUpdateInfo.append("取消更新--\n");
                            dialog.dismiss();
                            // Clears the check flag so the next checkUpdate call can fetch server
                            // info again.
                            checkErrOrFinish();
                        }
                    });
                }
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkUpdateInfo.append("确定更新--\n");
                        if (updateType == 1) {
                            zipUpdate(updateInfo);
                        } else {
                            apkUpdate(updateInfo);
                        }
                    }
                });
            }
        });
    }

    /**
     * 检测出错或检查完成后重置检查标识，好让下一次检查可以进行
     **/
    private void checkErrOrFinish() {
        // Also writes a marker line so the log shows where each check ended or failed.
        writeLogToTxt("checkErrOrFinish====\n");
        CHECK_UPDATE_ING = false;
    }

    /**
     * 记录升级信息
     **/
    private void writeLogToTxt(String content) {
        // Passes the text on to FileUtil, which owns the log file.
        FileUtil.getInstance().writeLogToTxt(content);
    }


    /**
     * 捕获错误，总结错误信息并上传
     */
    private void catchErrAndUpload(Exception e) {
        // Turns the exception into text via the handler, appends it to the log, then asks the
        // handler to upload its log file.
        String errMessage = AppUnCatchExceptionHandler.getInstance().getErrMessage(e);
        writeLogToTxt(errMessage);
        AppUnCatchExceptionHandler.getInstance().uploadTxt();

    }
}
