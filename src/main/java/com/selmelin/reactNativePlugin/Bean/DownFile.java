/*
 * Downloads one file from a URL into a directory on a worker thread and reports either the saved
 * path or an error message to a DownFileResult callback. install stores the activity and callback
 * and starts DownFileThread. That thread checks storage, optionally skips an existing file, then
 * streams the body to disk while a main-looper Handler updates an optional progress dialog. The
 * dialog's cancel button sets a volatile flag that stops the copy loop. Failures and cancellation
 * reset static update flags in GrayUpdate and CheckUpdateThread.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmelin.reactNativePlugin.Interface.DownFileResult;
import com.selmelin.reactNativePlugin.R;
import com.selmelin.reactNativePlugin.constants.Constants;
import com.selmelin.reactNativePlugin.gray.GrayUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownFile {
    private Activity activity;
    private String downUrl;
    private String saveFilePathName;
    private String fileName;
    /**
     * 1 reuses an existing file instead of downloading; any other value downloads and overwrites.
     */
    private int fileExeitType = 0;
    private boolean showProgress = false;

    private File filePath;
    private File file;
    /**
     * Created and dismissed only inside runnables posted to the UI thread.
     */
    private volatile Dialog mDownloadDialog;
    private ProgressBar mProgress;
    private int progress;
    private TextView progressText;
    /**
     * Set by the cancel button on the UI thread and polled by the download loop on the worker
     * thread, hence volatile.
     */
    private volatile boolean isCancle = false;


    /**
     * Bound to the main looper so progress updates sent from the download thread run on the UI
     * thread. Until the dialog's views exist, mProgress is null and messages are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mProgress != null) {
                mProgress.setProgress(msg.arg1);
                progressText.setText(msg.arg1 + "%");
            }
        }
    };

    private DownFileResult callback;

    public DownFile() {
    }


    /**
     * @param saveFilePathName 保存路劲
     * @param fileName         文件名
     * @param downUrl          下载路径
     * @param fileExeitType    1：文件已存在时不再下载
     * @param showProgress     是否显示进度框
     */
    public DownFile(String saveFilePathName, String fileName, String downUrl, int fileExeitType, boolean showProgress) {
        this.saveFilePathName = saveFilePathName;
        this.fileName = fileName;
        this.downUrl = downUrl;
        this.fileExeitType = fileExeitType;
        this.showProgress = showProgress;
    }


    /**
     * Writes a GrayUpdate static, so the value applies to every DownFile and is read when the
     * progress dialog is built; call it before install.
     */
    public void setForceUpdate(boolean forceUpdate) {
        GrayUpdate.IS_MUST_UPDATE = forceUpdate;
    }

    /**
     * Also a shared static: 2 selects the softupdte_progress layout, and any other value selects
     * dialog_progress.
     */
    public void setDialogType(int tye) {
        GrayUpdate.DIALOG_TYPE = tye;
    }


    /**
     * Returns at once. Results arrive on the download thread, except the cancel failure, which
     * arrives on the UI thread.
     */
    public void install(Activity activity, DownFileResult callback) {
        Log.d("===", "downFile");
        this.activity = activity;
        this.callback = callback;
        new DownFile.DownFileThread().start();
    }


    class DownFileThread extends Thread {
        @Override
        public void run() {
            super.run();
            checkFilePath();
        }
    }

    private void closeDownloadDialog(final String methodName) {
        // On the UI thread, after the dialog's creation that showProgressDialog posted there: a download that ends
        // first would otherwise find no dialog yet and leave it open.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("===", "下载框" + methodName + ":" + mDownloadDialog);
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                    Log.d("===", "下载框被关闭方法:" + methodName);
                    mDownloadDialog = null;
                }
            }
        });
    }


    /**
     * Without mounted external storage it reports failure and resets the flags without touching
     * the network.
     */
    private void checkFilePath() {
        Log.d("===", "检查路径");

        String externalStorageState = Environment.getExternalStorageState();
        // 先判断SD卡是否存在
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {

            filePath = new File(saveFilePathName);
            file = new File(saveFilePathName, fileName);


            // With type 1, both the directory and the file must exist to skip the download; the
            // existing path is then reported as success.
            if (fileExeitType == 1) {
                if (!filePath.exists() || !file.exists()) {
                    installFile();
                } else {
                    Log.d("DownFile", "文件已存在");
                    closeDownloadDialog("checkFilePath");
                    callback.successCallback(file.toString());
                }
            } else {
                if (filePath.exists()) {
                }
                installFile();
            }
        } else {

            callback.failedCallback("SD卡不存在");
            checkErrOrFinish();
            return;
        }
    }

    private void installFile() {
        Log.d("===", "开始下载");

        // 如果相应的文件夹不存在，则创建
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(downUrl);

            Log.d("===downurl", downUrl);
            conn = (HttpURLConnection) url.openConnection();

            // Allows 6000 ms to connect and 6000 ms between reads; a timeout throws and lands in
            // the catch below.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);

            //如果显示进度框 请求不压缩的数据以取得文件长度
            if (showProgress == true) {
                conn.setRequestProperty("Accept-Encoding", "identity");
            }

            // A stored session value, if non-empty, is sent as the Cookie header.
            String LBSESSION = SharePerference.getStringValue(Constants.LBSESSION, "", activity);
            if (!"".equals(LBSESSION)) {
                conn.setRequestProperty("Cookie", LBSESSION);
            }
            conn.connect();

            // This is -1 when the server sends no length, and then no progress dialog is shown.
            int length = conn.getContentLength();

            Log.d("=== ", "installFile: 文件长度" + length);
            is = conn.getInputStream();

            // 组装文件名字
            File saveFile = new File(filePath, fileName);
            String allFile = saveFile.getAbsoluteFile().toString();

            Log.d("====", allFile);

            fos = new FileOutputStream(saveFile);
            int count = 0;
            byte buf[] = new byte[1024];
            if (length > 0) {
                showProgressDialog();
            }

            do {
                int numread = is.read(buf);
                count += numread;
                // The float cast gives a true percentage: 512000 of 1024000 bytes yields (512000 /
                // 1024000) * 100 = 50.
                progress = (int) (((float) count / length) * 100);
                // 更新进度
                Message message = Message.obtain();
                message.arg1 = progress;
                handler.sendMessage(message);


                if (numread <= 0) {
                    // 下载完成 关闭下载流
                    fos.close();
                    closeDownloadDialog("installFile");

                    // A cancel has already reported failure on the UI thread, so success is not
                    // reported after it.
                    if (!isCancle) callback.successCallback(allFile);
                    return;
                }

                // 写入到文件中
                fos.write(buf, 0, numread);
            } while (!isCancle);//点击取消就停止下载.

        } catch (Exception e) {
            // Any failure, including a bad URL or a timeout, reports the message, deletes the
            // partial file and resets the update flags.
            e.getMessage();
            callback.failedCallback(e.getMessage());
            deleteFile();
            checkErrOrFinish();

        } finally {
            // 关闭
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }

        }
    }


    /**
     * Called from the download thread: views are inflated and looked up there, while creating and
     * showing the dialog is posted to the UI thread.
     */
    private void showProgressDialog() {
        if (showProgress == false) {
            return;
        }

        Log.d("===", "展示进度框");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);

        View view = inflater.inflate(R.layout.dialog_progress, null);

        if (GrayUpdate.DIALOG_TYPE == 2) {
            view = inflater.inflate(R.layout.softupdte_progress, null);
        }
        Log.d("====", GrayUpdate.DIALOG_TYPE + "");

        progressText = view.findViewById(R.id.updateProgress);
        mProgress = view.findViewById(R.id.progressBar);
        final Button cancle = view.findViewById(R.id.cancelThree);

        builder.setView(view);


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDownloadDialog = builder.create();
                Log.d("===", "创建新的 mDownloadDialog的地址:" + mDownloadDialog);

                mDownloadDialog.setCancelable(false);
                mDownloadDialog.show();

                //是否强制升级   影藏按钮 or 添加监听
                if (GrayUpdate.IS_MUST_UPDATE == true) {
                    cancle.setVisibility(View.INVISIBLE);
                } else {
                    // Cancel closes the dialog, deletes the partial file, then raises isCancle so
                    // the loop stops at its next check.
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            closeDownloadDialog("install");
                            deleteFile();
                            isCancle = true;
                            callback.failedCallback("主动取消");
                            checkErrOrFinish();

                        }
                    });
                }


            }
        });


    }

    /**
     * Deletes the file at filePath/fileName if it exists; the result is only logged.
     */
    private void deleteFile() {
        File file = new File(filePath, fileName);
        if (file.exists()) {
            boolean delete = file.delete();
            Log.d("=== ", "deleteFile: 删除是否成功？ " + delete);
        }
    }


    /**
     * Shared cleanup for failure and cancel: it closes any dialog and clears the static flags so a
     * new update check can begin. The success path does not call it.
     */
    private void checkErrOrFinish() {
        Log.d("===", "checkErrOrFinish");
        closeDownloadDialog("checkErrOrFinish");
        GrayUpdate.CHECK_UPDATE_ING = false;
        CheckUpdateThread.isCheckUpdating = false;
        GrayUpdate.IS_MUST_UPDATE = false;

    }


}
