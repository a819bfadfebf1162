/*
 * Checks a server for a newer APK, asks the user, downloads the APK to external storage while
 * showing a progress dialog, and then opens the system package installer. installApk(checkPath) is
 * the entry point. It reads the installed version, fetches the server JSON into instance fields
 * and compares the version codes. A higher server code leads to needUpdate, then showNoticeDialog,
 * showDownloadDialog and downloadApk. downloadApk starts DownLoadApkThread, which posts progress
 * and completion back to the UI thread, where install runs. The steps pass data through shared
 * fields (appName, newVerName, downApkUrl, mustUpdate, apkFilePath, mProgress, mDownloadDialog),
 * so installApk must run before the later steps.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selmelin.reactNativePlugin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUtil{
    /**
     * Supplies package info and dialog context, shows toasts, runs code on the UI thread and
     * launches the installer.
     */
    Activity activity;
    //获取服务器版本信息的console的标签TAG
    public static final String TAG = "UPDATE_VERSION";

    //服务器apk信息
    private String appName;
    private int newVerCode;
    private String newVerName;
    private String updateInfo;
    String downApkUrl;
    private  boolean mustUpdate;

    //下载apk弹窗信息
    private Dialog mDownloadDialog;
    private ProgressBar mProgress;

    //下载的apk信息及下载进度
    private boolean cancelUpdate = false;
    String apkFilePath;
    File apkFile;
    private String apkName;
    private int progress;

    int time = 0;
    private String checkPath;
    /**
     * Set to true by a failed server fetch or parse and by a failed download. This class only ever
     * sets it to true.
     */
    private boolean isErr=false;



    public UpdateUtil(Activity activity){
        this.activity=activity;
    }

    /**
     * Reads versionName and versionCode for this app's own package from PackageManager and wraps
     * them in a Version with only those two fields set. Any exception is logged and null is
     * returned, which installApk reports with a toast.
     */
    public Version  getVersionIfo(){
        String oldVersionName="";
        int oldVersionCode=0;
        String packageName="";
        Version oldVersion=null;
        try{
            //当前应用的包名
             packageName = activity.getPackageName();
            Console.log(TAG, "packageName="+packageName);

            //当前应用的版本名称不是版本号，版本号是VersionCode
            oldVersionName = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            Console.log(TAG, "oldVersionName="+oldVersionName);

            //当前应用的版本号，在AndroidManifest.xml文件里
            oldVersionCode = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            Console.log(TAG, "oldVersionCode="+oldVersionCode);

            Version.Builder builder = new Version.Builder();
            oldVersion= builder.versionCode(oldVersionCode).versionName(oldVersionName).build();
            Console.log(TAG, "oldVersion="+oldVersion.toString());

        }catch(Exception e){
            Console.log(TAG,e.getMessage());
            oldVersion=null;
        }
        return oldVersion;
    }

    /**
     * Parses the JSON text read from checkPath. The keys appName, versionCode, versionName,
     * urlAppAND and mustUpdate are stored in fields, along with the updateInfo array. A missing
     * key makes get* throw a JSONException, which sets isErr.
     */
    private void getServerVerInfo(){
        try{
            JSONObject object = new JSONObject(FileUtil.getInstance().readUrl(checkPath));
            StringBuffer buffer=new StringBuffer();
            if (object != null) {
                Console.log(TAG, object.toString());
                appName=object.getString("appName");
                newVerCode =  object.getInt("versionCode");
                newVerName =  object.getString("versionName");
                downApkUrl = object.getString("urlAppAND");
                mustUpdate = object.getBoolean("mustUpdate");
                JSONArray array = object.getJSONArray("updateInfo");
                // Appends <br/> after each note so that Html.fromHtml turns the notes into
                // separate lines. For example, ["a","b"] becomes "a<br/>b<br/>", which yields the
                // text "a", newline, "b", newline.
                for (int i = 0; i < array.length(); i++) {
                    String arr = array.get(i) + "<br/>";
                    buffer = buffer.append(arr);
                }
            }
            else{
                Console.log(TAG,"获取服务apk数据出错");
            }
            updateInfo = Html.fromHtml(buffer.toString()).toString();

        }catch(UnsupportedEncodingException e){isErr=true;e.printStackTrace();}catch(IOException e){isErr=true;e.printStackTrace();}catch (JSONException e){isErr=true;e.printStackTrace();}
    }

    /**
     * Reads the local version first and then the server version, and checks the local result
     * before isErr. Equal codes show an up-to-date toast. A lower local code, for example 3
     * against 5, starts the update. A higher local code shows a server-version error toast.
     */
    public void installApk(String checkPath){
        this.checkPath=checkPath;
        Version  oldVersion=getVersionIfo();
        getServerVerInfo();
        if(oldVersion==null){Toast.makeText(activity, "获取旧版本信息出错", Toast.LENGTH_SHORT).show();}
        else{
            if(isErr){ Toast.makeText(activity, "获取服务器版本信息出错", Toast.LENGTH_SHORT).show();}
            else{
                if (oldVersion.getVersionCode() == newVerCode) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
                else if (oldVersion.getVersionCode()< newVerCode) {
                    needUpdate();
                }
                else {
                    Toast.makeText(activity, "服务器版本错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Uses external-storage-root/appName as the download directory. It deletes the files already
     * there before the directory is recreated if needed, then asks the user.
     */
    private void  needUpdate(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            String sdpath=  Environment.getExternalStorageDirectory() + "/";
            apkFilePath = sdpath + appName;
            File file = new File(apkFilePath);
            File[] files = file.listFiles();
            if(file.exists()){
                for (File f : files) {
                    f.delete();
                }
            }
            if(!file.exists())
                file.mkdirs();//判断文件目录是否存在
            showNoticeDialog();
        }
        else{
            Toast.makeText(activity, "找不到SD卡路径或无权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The message is the plain-text notes built by getServerVerInfo. When mustUpdate is true, the
     * later button is left out and only the update button is offered.
     */
    private void showNoticeDialog() {
        if(activity==null) Console.log(TAG,"mContext == null");
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("软件更新");
            builder.setMessage(updateInfo);
            builder.setPositiveButton("更新", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    showDownloadDialog();
                }
            });
            if(!mustUpdate){ //如果为true则不显示次按钮
                builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which){
                        dialog.dismiss();
                    }
                });
            }
            Dialog noticeDialog = builder.create();
            noticeDialog.show();
        }
    }

    /**
     * Stores the inflated ProgressBar and the dialog in fields for the download thread to use.
     * setCancelable(false) stops the back key and outside taps from closing the dialog. The cancel
     * button exists only when the update is not forced; it sets cancelUpdate, which the download
     * loop reads. The download starts only after show(), so the thread never sees a null dialog.
     */
    public void showDownloadDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("正在更新");

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.softupdte_progress, null);
        mProgress = v.findViewById(R.id.progressBar);
        builder.setView(v);

        if(!mustUpdate) { //如果为true则不显示次按钮
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancelUpdate = true;
                }
            });
        }
        mDownloadDialog = builder.create();
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        downloadApk();
    }

    public void downloadApk() {
        new DownLoadApkThread().start();
    }


    class DownLoadApkThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    URL url = new URL(downApkUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // HttpURLConnection returns -1 here when the server sends no Content-Length.
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    File file = new File(apkFilePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // The file name joins the app name and the server version name, for example
                    // "Demo" plus "1.2.0" gives "Demo1.2.0.apk".
                    apkName = appName + newVerName + ".apk";
                    apkFile = new File(apkFilePath, apkName);
                    FileOutputStream fos = new FileOutputStream(apkFile);

                    int count = 0;
                    byte[] buf = new byte[1024];
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // Percentage of the bytes read so far; for example, 512000 of 1024000
                        // bytes gives 50.
                        progress = (int) (((float) count / length) * 100);

                        // Posts every chunk's progress to the UI thread. At end of stream, read
                        // returns -1, and that post also dismisses the dialog and calls install,
                        // so installation starts on the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgress.setProgress(progress);
                                if (numread <= 0) {
                                    mDownloadDialog.dismiss();
                                    install();
                                }
                            }
                        });

                        // end of stream: nothing left to write
                        if (numread <= 0) {
                            break;
                        }
                        // Writing only after the end-of-stream check keeps the -1 count from
                        // reaching write.
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate||isErr);

                    fos.close();
                    is.close();}
            } catch (Exception e) {
                isErr=true;
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadDialog.dismiss();
                        Toast.makeText(activity, "下载出错", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Opens the downloaded file with an ACTION_VIEW intent and the APK MIME type. The URI comes
     * from FileUtil, and the read permission is granted to the receiving app. After starting the
     * installer, this app kills its own process. If the file is missing, nothing happens;
     * exceptions are only printed.
     */
    private void install(){
        try{
            if(apkFile.exists()){
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(FileUtil.getInstance().getApkUri(activity, apkFile), "application/vnd.android.package-archive");
                activity.startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }catch(Exception e){e.printStackTrace();}
    }
}
