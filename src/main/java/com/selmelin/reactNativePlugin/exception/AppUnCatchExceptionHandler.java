/*
 * Installs a process-wide handler for uncaught exceptions that writes crash details to a log
 * through FileUtil, uploads the log file when an upload URL is set, then passes the exception on
 * to the previous default handler. init must run first: it captures that earlier handler, sets up
 * FileUtil, prepares the log folder and records its path in LOG_SAVE_PATH. uploadTxt uses that
 * path to find log.txt. setUploadFileUrl supplies the URL that uploadTxt needs.
 */
package com.selmelin.reactNativePlugin.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.selmelin.reactNativePlugin.Bean.FileUtil;
import com.selmelin.reactNativePlugin.Imp.DownApk;
import com.selmelin.reactNativePlugin.Imp.DownTypeFile;
import com.selmelin.reactNativePlugin.okhttp.OkHttpUtil;

import java.io.File;

public class AppUnCatchExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static AppUnCatchExceptionHandler instance;

    /**
     * 程序的Context对象 
     */
    private Context applicationContext ;

    /**
     * 系统默认的 UncaughtException 处理类 
     */
    private Thread.UncaughtExceptionHandler handler;

    /**
     * 日志文件工具
     */
    private FileUtil fileUtil;

    private AppUnCatchExceptionHandler() {
    }

    /**
     * 获取实例 ,单例模式
     */
    public static AppUnCatchExceptionHandler getInstance() {
        // Lazily creates the single instance, checking again inside the lock so two threads cannot
        // both construct one.
        if (instance == null) {
            synchronized (AppUnCatchExceptionHandler.class) {
                if (instance == null) {
                    instance = new AppUnCatchExceptionHandler();
                }
            }
        }

        return instance;
    }

    public static String LOG_SAVE_PATH = "";
    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context,String saveFilePath) {
        // The earlier default is read before this handler replaces it, so uncaughtException can
        // still hand crashes to it.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        applicationContext = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 获取FileUtil唯一实例
        fileUtil = FileUtil.getInstance();
        fileUtil.setContext(context);
        // 判断日志文件夹有没有创建
        File file = new File(saveFilePath);
        if(file.exists()){
            // getFolderSize returns bytes as a long, and both divisions are integer, so the size
            // is in whole megabytes. For example, 105,000,000 bytes gives 100 and no cleanup,
            // while 101 MB (105,906,176 bytes) or more triggers deleteFile.
            float filesSize = getFolderSize(file)/1024/1024;
            if(filesSize>100){
                Log.d("===日志文件夹过大，执行清理===",filesSize+"M");
                fileUtil.deleteFile(saveFilePath);
            }
        }else{
            file.mkdirs();
        }
        this.LOG_SAVE_PATH = saveFilePath;
        //获取手机基本信息并写入txt文件保存
        fileUtil.writeLogToTxt(getPhoneBasicInfo());
        // 初始化DownApk 获取版本号
        DownApk.versionCodeCheck(context);
    }

    private String url;
    public void setUploadFileUrl(String url){
        this.url = url;
    }

    /**
     * 获取手机信息
     */
    private String getPhoneBasicInfo() {
        String res = "";
        StringBuffer buffer = new StringBuffer();
        try {
            PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(),0);
            buffer.append("AppVersionName："+packageInfo.versionName+"，");
            buffer.append("AppVersionCode:"+packageInfo.versionCode+"\n");
            buffer.append("OS Version："+Build.VERSION.RELEASE+"，");
            buffer.append("SDK version:"+Build.VERSION.SDK_INT+"\n");
            buffer.append("手机制造商: "+Build.MANUFACTURER+"，");
            buffer.append("手机型号: "+Build.MODEL+"\n");
            res = buffer.toString();
        } catch (Exception e) {
            // On any failure the exception message replaces the whole device summary.
            res = e.getMessage();
        }
        return res;
    }
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles yields null for a path that is not a readable directory; the resulting
            // exception is caught and the size summed so far, here 0, is returned. Subdirectories
            // are added by recursion.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public String getErrMessage(Throwable ex) {
        String errMsg = "";
        try {
            StringBuffer sb = new StringBuffer();
            if (ex != null) {
                // Writes toString, message and localized message, then one stack frame per line; a
                // null message appears as the text null.
                sb.append("异常信息：" + ex.toString() + "\n");
                sb.append(ex.getMessage() + "\n");
                sb.append(ex.getLocalizedMessage() + "\n");
                StackTraceElement[] elements = ex.getStackTrace();
                if(elements!=null){
                    for(int i=0;i<elements.length;i++){
                        sb.append(elements[i].toString()+"\n");
                    }
                }
                errMsg = sb.toString();
            }
            else {
                errMsg = "no exception. Throwable is null\\n";
            }
        }
        catch (Exception e) {
            errMsg = e.getMessage();
        }
        return errMsg;
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     * 
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handlelException(Throwable ex) {
        boolean state = false;
        try {
            // Returns true only when ex is non-null and neither logging nor starting the upload
            // throws; any exception is swallowed and gives false.
            if (ex != null) {
                String errMsg = getErrMessage(ex);
                fileUtil.writeLogToTxt(errMsg);
                uploadTxt();
                state = true;
            }
        } catch (Exception e) {
        }
        return state;
    }

    /**
     * 向远程服务器发送错误日志
     */
    public void uploadTxt(){
        // With no URL, or an empty one, a note goes into the log instead and nothing is uploaded.
        if(!(url!=null&&!TextUtils.isEmpty(url))){
            fileUtil.writeLogToTxt("未设置日志上传地址");
            return;
        }
        Log.d("====" , "开始上传");
        String logPath = LOG_SAVE_PATH+"/log.txt";
        OkHttpUtil util = OkHttpUtil.getInstance();
        DownTypeFile typeFile = new DownTypeFile();
        // init is called on the OkHttpUtil instance first, then it gets a DownTypeFile callback,
        // the URL and the application context before upload is called with the log path.
        util.init();
        util.setCallback(typeFile);
        util.setUrl(url);
        util.setContext(applicationContext);
        util.upload(logPath);
    }
    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handlelException logs the crash and starts the upload, then the exception goes to the
        // handler captured in init, so default crash handling still runs.
        if (!handlelException(ex) && handler != null) {
            handler.uncaughtException(thread, ex);
        } else {
            // 错误传递到系统处理
            handler.uncaughtException(thread,ex);
        }
    }

    private void exit(){
        try {
            fileUtil.writeLogToTxt("调用退出====catch到一个异常\n");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            fileUtil.writeLogToTxt(e.getMessage());
            System.exit(1);
        }
    }

}
