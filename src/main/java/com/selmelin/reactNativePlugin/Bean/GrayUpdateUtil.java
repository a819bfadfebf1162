/*
 * Reads the installed app's version, fetches a JSON version description from a server URL, and
 * compares the two. If the server version is newer, it shows a confirm dialog, downloads the APK
 * into a folder on external storage behind a progress dialog, and opens the system package
 * installer. checkUpdate picks the release or gray URL from the local version name, while
 * changSelfState moves a user between gray and release builds without comparing versions. The
 * methods share apkName, apkPath, forceUpdate, cancelUpdate and isErr, so apkName and forceUpdate
 * must be set, and checkPath must run, before the download starts. Paths that end without an
 * update resolve the React Native promise with noInitUpdate set to true.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selmelin.reactNativePlugin.R;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrayUpdateUtil {

    /**
     * Used for package lookups, dialogs, UI-thread posting and starting the installer; all of them
     * fail if it is null.
     */
    private Activity activity;

    /**
     * Null when built with the one-argument constructor; noUpdateCallback then only logs.
     */
    private Promise promise;

    private ProgressBar mProgressBar;
    private static final String TAG = "GRAY_UPDATE==";


    /**
     * External-storage folder chosen by checkPath and read by downApk, so checkPath must run
     * first.
     */
    private String apkPath;
    /**
     * Written by the download loop and read later inside posted runnables, so the bar shows the
     * value current when each runnable runs.
     */
    private int progress;
    private Dialog downDialog;
    private File apkFile;
    private String apkName;
    /**
     * Set by the download dialog's cancel button and read by the download loop condition.
     */
    private boolean cancelUpdate = false;
    /**
     * Set when the server fetch or the download throws; it also takes part in the download loop
     * condition.
     */
    private boolean isErr = false;
    //强制更新
    private boolean forceUpdate;

    public GrayUpdateUtil(Activity activity) {
        this.activity = activity;
    }

    public GrayUpdateUtil(Activity activity, Promise promise){
        this.activity = activity;
        this.promise = promise;
    }

    /**
     * @return 返回旧版本信息
     */
    public Version getVersionIfo(String buildVersion) {

        // The version name comes from buildVersion when it is non-empty, else from
        // PackageInfo.versionName. Any exception, such as a failed package lookup, is logged and
        // makes the method return null.
        Version version = null;
        try {
            Log.d("===", "开始获取本地apk信息");
            String packageName = activity.getPackageName();
            String oldVer;
            if (buildVersion == null || buildVersion.equals("")) {
                PackageInfo info = activity.getPackageManager().getPackageInfo(packageName, 0);
                oldVer = info.versionName;
            } else {
                oldVer = buildVersion;
            }
            Log.d("====", oldVer);
            // The version code always comes from the installed package, even when buildVersion
            // overrides the name.
            int oldVerCode = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            Log.d("====", oldVerCode + "");
            Version.Builder builder = new Version.Builder();
            version = builder.versionCode(oldVerCode)
                    .versionName(oldVer)
                    .build();
            Console.log(TAG, "oldVersion=" + version.toString());
        } catch (Exception e) {
            Console.log(TAG, e.getMessage());
        }
        return version;
    }

    /**
     * @return 返回服务器最新版本App信息
     */
    public UpdateInfo getServerVerInfo(String checkPath) {
        // The URL body is read as text and parsed as JSON. The keys appName, versionCode,
        // versionName, urlAppAND, mustUpdate and updateInfo are all required: a missing one
        // throws, which resolves the promise as no-update, sets isErr and returns null.
        UpdateInfo updateInfo = null;
        String newVerCode = "", newVerName = "", updateInfoStr = "", downApkUrl = "", appName = "";
        boolean mustUpdate;
        try {
            Log.d("====", "开始获取服务器版本信息");
            JSONObject object = new JSONObject(FileUtil.getInstance().readUrl(checkPath));
            StringBuffer buffer = new StringBuffer();
            if (object != null) {
                Console.log(TAG, object.toString());
                appName = object.getString("appName");
                Log.d("===appname", appName);

                // The int code is kept as a String here and parsed back with Integer.parseInt when
                // the builder is filled.
                newVerCode = object.getInt("versionCode") + "";
                Log.d("===newVerCode", newVerCode + "");

                newVerName = object.getString("versionName");
                Log.d("===newVerName", newVerName + "");

                downApkUrl = object.getString("urlAppAND");
                Log.d("===downApkUrl", downApkUrl + "");

                mustUpdate = object.getBoolean("mustUpdate");
                Log.d("===mustUpdate", mustUpdate + "");

                JSONArray array = object.getJSONArray("updateInfo");

                // Each note is followed by a break tag, and Html.fromHtml turns those into
                // newlines. For example, ["Fix A","Fix B"] becomes "Fix A<br/>Fix B<br/>" and then
                // text with one note per line.
                for (int i = 0; i < array.length(); i++) {
                    String arr = array.get(i) + "<br/>";
                    buffer = buffer.append(arr);
                }

                updateInfoStr = Html.fromHtml(buffer.toString()).toString();
                Log.d(TAG, "updateInfo=" + updateInfoStr);

                UpdateInfo.Builder builder = new UpdateInfo.Builder();
                updateInfo = builder
                        .appName(appName)
                        .updateInfo(updateInfoStr)
                        .forceUpdate(mustUpdate)
                        .urlAppAND(downApkUrl)
                        .versionCode(Integer.parseInt(newVerCode))
                        .versionName(newVerName)
                        .build();
            } else {
                noUpdateCallback();
                Console.log(TAG, "获取服务apk数据出错");
            }

        } catch (Exception e) {
            noUpdateCallback();
            isErr = true;
            e.printStackTrace();
        }
        return updateInfo;
    }


    /**
     * A local version name containing a dot, such as "1.2.3", is treated as a release build and
     * checked against url. One without a dot, such as "123", is treated as a gray build and
     * checked against grayUrl.
     */
    public void checkUpdate(String url, String grayUrl, String versionName) {

        Version oldVersion = getVersionIfo(versionName);
        if (oldVersion == null) {
            Console.log(TAG, "获取本地版本错误");
            noUpdateCallback();
        } else {
            if (activity == null) {
                Console.log(TAG, "activity == null 检查更新");
                noUpdateCallback();
            } else {
                //对比
                if (oldVersion.getVersionName().toString().indexOf(".") != -1) {
                    Log.d("===", "正式apk");
                    UpdateInfo newVersion = getServerVerInfo(url);
                    wayUpdate(oldVersion, newVersion);
                } else {
                    Log.d("===", "灰度apk");
                    UpdateInfo newVersion = getServerVerInfo(grayUrl);
                    wayUpdate(oldVersion, newVersion);
                }
            }
        }
    }


    //覆盖方式更新
    public void wayUpdate(Version oldVersion, UpdateInfo newVersion) {
        if (newVersion == null) {
            Console.log(TAG, "获取服务器版本错误");
            noUpdateCallback();
        } else {
            // A higher server versionCode only logs here. The dialog path is reached only when the
            // server code is equal or lower, and the version names then decide.
            if (newVersion.getVersionCode() > oldVersion.getVersionCode()) {

                Log.d("===大版本更新", "灰度");

            } else {

                Log.d("====小版本更新", "更新测试");

                //提示用户增量更新或更新覆盖
                try {
                    // toDecimal throws NumberFormatException on a non-numeric segment; the catch
                    // below resolves that as no-update.
                    String oVersionCode = toDecimal(oldVersion.getVersionName());
                    String nVersionCode = toDecimal(newVersion.getVersionName());
                    checkVersionUpdate(oVersionCode, nVersionCode, newVersion);
                } catch (Exception e) {
                    Log.d("===Err", "" + e.getMessage());
                    noUpdateCallback();
                }

            }
        }
    }


    //版本号转成小数串: 第一段为整数部分, 其后每段补足三位, 例如 1.2.10 -> 1.002010, 1.3.0 -> 1.003000
    public static String toDecimal(String versionName) {
        // The split takes a regex, so the dot is escaped; a bare "." would match every character.
        // The first segment is copied unparsed, and a name with no dot such as "7" yields "7.",
        // which Float.parseFloat reads as 7.0.
        String[] parts = versionName.split("\\.");
        StringBuilder decimal = new StringBuilder(parts[0]).append(".");
        for (int i = 1; i < parts.length; i++) {
            decimal.append(String.format(Locale.US, "%03d", Integer.parseInt(parts[i])));
        }
        return decimal.toString();
    }

    //检查是否需要增量/更新覆盖
    public void checkVersionUpdate(String oVersionCode, String nVersionCode, UpdateInfo updateInfo) {

        // The padded strings compare as numbers. For example, 1.2.10 and 1.3.0 become 1.00201 and
        // 1.003, so the new version is larger and the dialog is shown.
        float oldVersionCode = Float.parseFloat(oVersionCode);
        float newVersionCode = Float.parseFloat(nVersionCode);

        if (updateInfo == null) {
            Console.log(TAG, "updateInfo == null");
            noUpdateCallback();
        } else {
            // Stored before askUpdate because askUpdate and showDownloadDialog read this field to
            // decide whether cancel buttons appear.
            forceUpdate = updateInfo.isForceUpdate();
            // The downloaded file is named appName.apk, or versionName.apk when appName is empty.
            // For example, an empty appName with versionName "2.0.1" gives "2.0.1.apk".
            if (updateInfo.getAppName().equals("")) {
                apkName = updateInfo.getVersionName() + ".apk";
            } else {
                apkName = updateInfo.getAppName() + ".apk";
            }
            if (newVersionCode > oldVersionCode) {
                Log.d("===newV", newVersionCode + "");
                Log.d("===old", oldVersionCode + "");

                Log.d("===", "小版本需要更新");


                askUpdate(updateInfo);

            } else {
                Log.d("===", "小版本不需要更新");
                noUpdateCallback();
            }
        }

    }

    //判读是否灰度版本
    private boolean checkIsGrayApk(Version oldVersion) {
        // Uses the same dot rule as checkUpdate: a name without a dot counts as a gray build.
        if (oldVersion.getVersionName().toString().indexOf(".") != -1) {
            return false;
        } else {
            return true;
        }
    }


    //判断客户是灰度还是正式使用不同apk
    public void changSelfState(boolean isGray, String normalUrl, String grayUrl, String buildVersion) {
        // A gray user on a release build is offered the gray package, and a release user on a gray
        // build is offered the release package. Matching combinations only log, and no version
        // numbers are compared here.
        Version oldVersion = getVersionIfo(buildVersion);
        if (isGray) {
            //true  灰度用户
            UpdateInfo newVersion = getServerVerInfo(grayUrl);
            if (newVersion == null) {
                Log.d("===", "updateInfo == null");
            } else {
                Log.d("===", "灰度用户");

                if (checkIsGrayApk(oldVersion)) {
                    Log.d("===", "灰度apk--灰度用户");
                } else {
                    Log.d("===", "正式apk--灰度用户");
                    if (newVersion.getAppName().equals("")) {
                        apkName = newVersion.getVersionName() + ".apk";
                    } else {
                        apkName = newVersion.getAppName() + ".apk";
                    }

                    askUpdate(newVersion);

                }


            }

        } else {
            //false  正式用户
            UpdateInfo newVersion = getServerVerInfo(normalUrl);


            Log.d("===", "正式用户");

            if (newVersion == null) {
                Log.d("===", "updateInfo == null");
            } else if (checkIsGrayApk(oldVersion)) {
                Log.d("===", "灰度apk--正式用户");
                if (newVersion.getAppName().equals("")) {
                    apkName = newVersion.getVersionName() + ".apk";
                } else {
                    apkName = newVersion.getAppName() + ".apk";
                }
                askUpdate(newVersion);
            } else {
                Log.d("===", "正式apk--正式用户");
            }
        }
    }


    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must press a button.
     * Update prepares the folder through checkPath and shows the progress dialog, then downloads
     * directly inside the click handler.
     */
    public void askUpdate(final UpdateInfo updateInfo) {

        Log.d("===", "显示对话框");
        final AlertDialog.Builder build = new AlertDialog.Builder(activity);
        build.setTitle("软件更新");
        build.setMessage(updateInfo.getUpdateInfo());
        build.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The folder is named after the app name, directly under the external storage
                // root, and this call also sets apkPath.
                boolean contriune = checkPath(updateInfo.getAppName());
                if (contriune) {
                    //获取到本地下载目录
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDownloadDialog();
                        }
                    });
                    installApk(updateInfo);

                } else {
                    Toast.makeText(activity, "SD路径出错", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The "later" button exists only for optional updates, and pressing it resolves the
        // promise as no-update.
        if (forceUpdate != true) {
            build.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    noUpdateCallback();
                }
            });
        }

        Dialog noticeDialog = build.create();
        noticeDialog.setCancelable(false);
        noticeDialog.show();

    }

    /**
     * Fills the dialog window with the progress layout after show and keeps mProgressBar for
     * downApk's runnables.
     */
    public void showDownloadDialog() {

        if (activity == null) {
            Console.log(TAG, "activity == null");
        } else {
            Log.d("===", "开始更新");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            downDialog = builder.create();
            downDialog.setCancelable(false);
            downDialog.show();
            Window win = downDialog.getWindow();
            win.setContentView(R.layout.softupdte_progress);
            TextView title = win.findViewById(R.id.title);
            title.setText("正在更新");
            mProgressBar = win.findViewById(R.id.progressBar);

            // Cancel is offered only for optional updates. It sets cancelUpdate, which ends the
            // download loop after the current chunk.
            if (!forceUpdate) {
                Button cancelBut = win.findViewById(R.id.cancelThree);
                cancelBut.setVisibility(View.VISIBLE);
                cancelBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downDialog.dismiss();
                        cancelUpdate = true;
                    }

                });

            }
        }

    }

    //开始下载
    public void installApk(UpdateInfo updateInfo) {
        // Only starts the download; installation follows from downApk when the stream ends.
        String downApkUrl = updateInfo.getUrlAppAND();
        downApk(downApkUrl);
    }

    //检查路径
    public boolean checkPath(String fileFold) {
        // Deletes the files already in the folder, then creates the folder if it is missing.
        // Returns true only if the path is a directory afterwards, and false when external storage
        // is not mounted.
        boolean ifMakeFoldSuccess = false;
        //判断是否有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            String sdpath = Environment.getExternalStorageDirectory() + "/";
            apkPath = sdpath + fileFold;
            Log.d("===apkpath", apkPath + "");
            File file = new File(apkPath);
            File[] files = file.listFiles();
            if (files != null) {

                for (File f : files) {
                    f.delete();
                }
            }
            //让file在SD卡下创建文件夹
            if (!file.exists()) {
                ifMakeFoldSuccess = file.mkdirs();
            }
            // Overwrites the mkdirs result, so an already existing folder also counts as success.
            ifMakeFoldSuccess = file.isDirectory();
        } else {
            Toast.makeText(activity, "找不到SD卡路径或无权限", Toast.LENGTH_SHORT).show();
        }
        return ifMakeFoldSuccess;
    }

    //下载文件并安装
    private void downApk(String downApkUrl) {

        // Copies the response in 1024-byte chunks to apkPath/apkName and posts a progress update
        // to the UI thread for each chunk. At end of stream, the posted runnable closes the dialog
        // and starts the installer.
        Log.d("===", "开始下载");

        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //创建连接，发送请求
                URL url = new URL(downApkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                //获取要下载的文件的大小
                final int length = conn.getContentLength();
                //获取输入流
                InputStream is = conn.getInputStream();
                File file = new File(apkPath);
                //判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                }
                apkFile = new File(apkPath, apkName);
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    final int numread = is.read(buf);
                    count += numread;
                    // Percentage of bytes read so far. For example, a length of 4096 with count
                    // 1024 gives 25.
                    progress = (int) (((float) count / length) * 100);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setProgress(progress);
                            if (numread <= 0) {
                                Console.log(TAG, "下载完毕");
                                downDialog.dismiss();

                                install(apkFile);
                            }
                        }
                    });
                    // read returns -1 at the end of the stream. The loop leaves here before
                    // writing, and the runnable just posted handles the install.
                    if (numread <= 0) {//读到末尾, 下载完毕
                        break;
                    }
                    //写入文件
                    try {
                        fos.write(buf, 0, numread);
                    } catch (ArrayIndexOutOfBoundsException x) {
                        Console.log(TAG, "下载完毕");
                        downDialog.dismiss();
                        install(apkFile);
                    }
                } while (cancelUpdate == false || isErr == true);//点击取消就停止下载.
                fos.close();
                is.close();
            }
        } catch (Exception e) {
            Console.log(TAG, "异常");
            Console.log(TAG, e.toString());
            // The flag stays set on this object after the failure.
            isErr = true;
            e.printStackTrace();
        }
    }

    //安装apk
    private void install(File apkFile) {
        Log.d("===", "下载结束开始安装apk");
        try {
            if (activity == null) {
                Console.log(TAG, "activity == null");
            } else {
                if (!apkFile.exists()) {
                    Console.log(TAG, "!apkFile.exists()");
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setDataAndType(FileUtil.getInstance().getApkUri(activity, apkFile), "application/vnd.android.package-archive");
                    activity.startActivity(i);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the promise with the map {noInitUpdate: true}; an exception thrown while resolving
     * is only logged.
     */
    private void noUpdateCallback() {
        if (promise == null) {
            Log.d("===", "promise == null");
        } else {
            try {
                WritableMap map = new WritableNativeMap();
                map.putBoolean("noInitUpdate", true);
                promise.resolve(map);
            } catch (Exception e) {
                Log.d("===", e.getMessage());
            }
        }

    }


}
