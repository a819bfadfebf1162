/*
 * Checks a server for a newer release on a background thread, then shows an update dialog on the
 * UI thread. The dialog's confirm button hands the server's Version to an UpdateType callback as a
 * full APK, whole-bundle or incremental bundle update. run compares the installed versionCode
 * first, then the stored versionName against the server's, and passes the chosen type to
 * showTipsDialog. The static isCheckUpdating flag turns away overlapping checks. It is cleared by
 * checkUpdateErr here and by DownFile when a download fails or is cancelled.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmelin.reactNativePlugin.Interface.UpdateType;
import com.selmelin.reactNativePlugin.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateThread extends Thread {
    private String checkUpdateUrl;
    private Activity activity;

    private UpdateType callback;
    /**
     * Shared by every instance; once set it stays true after an update is offered, until
     * checkUpdateErr runs or another class clears it.
     */
    public static boolean isCheckUpdating = false;

    private final static String TAG = "CHECK_UPDATE_THREAD";


    public CheckUpdateThread(String checkUpdateUrl, Activity activity, UpdateType callback) {

        this.checkUpdateUrl = checkUpdateUrl;
        this.activity = activity;
        this.callback = callback;

    }


    @Override
    public void run() {
        super.run();

        // A check already in progress makes this run return without calling the callback.
        if (isCheckUpdating == true) {
            Log.d("====", "正在更新中");
            return;
        } else {
            isCheckUpdating = true;
            // Both lookups run synchronously, so this thread blocks on the network while fetching
            // the server version.
            Version oldVersion = getVersionIfo();
            Version newVersion = getServerVerInfo();

            // If either lookup fails, the flag is cleared so a later check can start.
            if (oldVersion == null || newVersion == null) {
                Console.log(TAG, "oldVersion == null || newVersion == null");
                checkUpdateErr();
                // a failed server request has already reported its error
                if (newVersion != null) callback.checkErr("oldVersion == null || newVersion == null");
                return;
            }

            Log.d("==oldVersion", oldVersion.toString());
            Log.d("==newVersion", newVersion.toString());

            // A higher server versionCode means a new APK, so type 1 (full update) is chosen
            // whatever the version names say.
            if (newVersion.getVersionCode() > oldVersion.getVersionCode()) {
                Log.d(TAG, "全量更新");
                showTipsDialog(newVersion, 1);

            } else {

                // Minor versions are compared against the versionName kept in SharePerference, not
                // the one read from the package manager.
                String oldVersionName = SharePerference.getValue("versionName", activity);

                // A stored name without a dot is logged as gray and ends the check with no dialog.
                if (oldVersionName.indexOf(".") == -1) {
                    Log.d(TAG, "灰度");
                    Log.d(TAG, oldVersionName);
                    checkUpdateErr();
                    return;
                }

                // Dots are dropped and the digits are read as one number, so 1.0.2 becomes 102 and
                // 1.0.5 becomes 105.
                float old = Float.parseFloat(oldVersionName.replace(".", ""));
                String newVersionName = newVersion.getVersionName().replace(".", "");

                float newV = Float.parseFloat(newVersionName);

                // With old = 102, a new value of 103 gives 103 - 1 = 102, which is not above old,
                // so type 3 (incremental). A new value of 105 gives 104 > 102, so type 2 (whole
                // bundle).
                if (newV > old) {

                    // A stored name containing 01, such as 2.01, gets the whole bundle (type 2)
                    // whatever the gap.
                    if (oldVersionName.indexOf("01") != -1) {
                        Log.d(TAG, "apk更新后第一个版本");
                        showTipsDialog(newVersion, 2);
                    } else if (newV - 1 > old) {
                        Log.d(TAG, "小版本相差一个版本以上、需要热更新替换整个bundle文件");
                        Log.d(TAG, "热更新");
                        showTipsDialog(newVersion, 2);
                    } else {
                        Log.d("===", "newV" + newV);
                        Log.d("===", "old" + old);
                        Log.d("===", "小版本只相差一个版本、增量热更新");
                        showTipsDialog(newVersion, 3);
                    }

                } else {
                    // An equal or older server name leaves nothing to offer, so the flag is
                    // cleared.
                    Log.d("CheckUpdate", "不需要更新");
                    checkUpdateErr();
                    return;
                }
            }

        }
    }




    /**
     * 获取版本名字 和 版本号
     */
    public Version getVersionIfo() {
        // Returns null when the package lookup throws, and run treats that as a failed check.
        Version oldVersion = null;
        try {
            String packageName = activity.getPackageName();
            Console.log(TAG, "packageName=" + packageName);
            String oldVersionName = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            Console.log(TAG, "oldVersionName=" + oldVersionName);
            int oldVersionCode = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            Console.log(TAG, "oldVersionCode=" + oldVersionCode);
            Version.Builder builder = new Version.Builder();
            oldVersion = builder.versionCode(oldVersionCode).versionName(oldVersionName).build();
            Console.log(TAG, "oldVersion=" + oldVersion.toString());
        } catch (Exception e) {
            //捕获异常信息
            Console.log(TAG, e.getMessage());
            Log.d(TAG, e.getMessage());

        }
        return oldVersion;
    }


    /**
     * 获取服务器版本信息
     *
     * @return Version
     */
    private Version getServerVerInfo() {
        // Returns null on any read or parse failure. Each catch reports its message through
        // callback.checkErr before returning.
        Version newVersion = null;
        try {
            // Every key read below is required: a missing key throws JSONException and the method
            // returns null.
            JSONObject object = new JSONObject(FileUtil.getInstance().readUrl(checkUpdateUrl));
            StringBuffer buffer = new StringBuffer();


            if (object == null) {
                Console.log(TAG, "获取服务apk数据出错");
                Log.d(TAG, "获取服务apk数据出错");
                return newVersion;
            }
            Console.log(TAG, object.toString());
            String appName = object.getString("appName");
            int newVerCode = object.getInt("versionCode");
            String newVerName = object.getString("versionName");
            String downApkUrl = object.getString("urlAppAND");
            String urlzipAll = object.getString("urlZipAll");
            String urlZipPart = object.getString("urlZipPart");
            boolean mustUpdate = object.getBoolean("mustUpdate");
            JSONArray array = object.getJSONArray("updateInfo");
            // Each updateInfo entry gets a trailing <br/> tag, and Html.fromHtml turns those tags
            // into line breaks, so the dialog shows one entry per line.
            for (int i = 0; i < array.length(); i++) {
                String arr = array.get(i) + "<br/>";
                buffer = buffer.append(arr);
            }
            String updateInfo = Html.fromHtml(buffer.toString()).toString();

            newVersion = new Version.Builder()
                    .versionCode(newVerCode)
                    .versionName(newVerName)
                    .appName(appName)
                    .urlAppAND(downApkUrl)
                    .urlBundle(urlzipAll)
                    .urlAddBundle(urlZipPart)
                    .mustUpdate(mustUpdate)
                    .updateInfo(updateInfo)
                    .build();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.d(TAG, "获取服务apk数据出错");
            callback.checkErr(e.getMessage());
        } catch (IOException e) {
            // Only the IO failure clears isCheckUpdating here; run clears it anyway whenever the
            // result is null.
            checkUpdateErr();
            Log.d(TAG, "获取服务apk数据出错");
            e.printStackTrace();
            callback.checkErr(e.getMessage());
        } catch (JSONException e) {
            Log.d(TAG, "获取服务apk数据出错");
            e.printStackTrace();
            callback.checkErr(e.getMessage());
        }

        return newVersion;

    }

    private void checkUpdateErr() {
        Log.d("===", "检查更新出错");
        isCheckUpdating = false;
    }

    /**
     * type is 1 for a full update, 2 for a whole-bundle hot update and 3 for an incremental one.
     * The view is inflated on this worker thread, but the dialog is created and shown on the UI
     * thread.
     */
    private void showTipsDialog(Version updateInfo, int type) {
        Log.d("===", "显示对话框");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_update, null);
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

                // 是否强制升级
                if (updateInfo.isMustUpdate() == true) {
                    // 强制升级的话隐藏按钮
                    cancle.setVisibility(View.GONE);
                } else {
                    // Cancel dismisses the dialog and clears the flag. Confirm does not clear it,
                    // leaving that to whatever handles the callback.
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            checkUpdateErr();
                        }
                    });
                }

                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // Dispatches on the type chosen in run; any other value is reported as an
                        // error with the message default.
                        switch (type) {
                            case 1:
                                callback.allUpdate(updateInfo);
                                break;
                            case 2:

                                callback.hotUpdate(updateInfo);

                                break;
                            case 3:
                                callback.addHotUpdate(updateInfo);
                                break;
                            default:
                                callback.checkErr("default");
                                break;
                        }

                    }
                });


            }
        });


    }


}
