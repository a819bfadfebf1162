/*
 * Runs HTTP downloads and a Base64 form upload on a single-thread executor with React Native's
 * shared OkHttp client, reports results through an OkHttpUtilListener, and can show a
 * LoadingDialog with a cancel button. Callers set the shared fields (client through init, url,
 * savePath, token, activity, callback, and fileName for downName), then call down, downName or
 * upload, which queue the work on pool. Each worker checks its fields, checks write permission,
 * makes a blocking request, streams the body into savePath and calls back with the absolute path
 * or a message. The stored call and isCancel flag connect the dialog's cancel button to the
 * running request.
 */
package com.selmelin.reactNativePlugin.okhttp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.selmelin.reactNativePlugin.Interface.OkHttpUtilListener;
import com.selmelin.reactNativePlugin.R;
import com.selmelin.reactNativePlugin.devices.DevicesUtil;
import com.selmelin.reactNativePlugin.permission.PermissionUtil;
import com.facebook.react.modules.network.OkHttpClientProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {

  /**
   * Lazily created by getInstance; the public constructor means other instances, such as
   * subclasses, exist alongside it.
   */
  private static OkHttpUtil instance;
  private OkHttpUtilListener callback;
  public Context context;
  public Activity activity;
  public OkHttpClient mOkHttpClient;
  /**
   * url, savePath, token and fileName are read by a worker when its task runs, not when it is
   * queued, so setters called before the task starts still affect it.
   */
  public String url;
  public String savePath;
  public String token;
  public final String TAG = "OKHTTP_UTIL";
  /**
   * With one thread, queued downloads and uploads run one at a time in submission order.
   */
  public ExecutorService pool = Executors.newFixedThreadPool(1);
  public boolean showLoading = true;
  public String fileName;
  private LoadingDialog dialog;
  /**
   * The request currently running, kept so the dialog's cancel button can cancel it.
   */
  private Call call;
  /**
   * Set by the cancel button so the resulting IOException is reported as a cancellation; reset
   * once reported.
   */
  private boolean isCancel = false;

  public OkHttpUtil() {
  }

  /**
   * The second null check inside the lock stops two threads that both saw null from each creating
   * an instance.
   */
  public static OkHttpUtil getInstance() {
    if (instance == null) {
      synchronized (OkHttpUtil.class) {
        if (instance == null)
          instance = new OkHttpUtil();
      }
    }
    return instance;
  }

  public void init() {
    // Must be called before any download or upload; otherwise each worker logs and returns without
    // a callback.
    this.mOkHttpClient = OkHttpClientProvider.getOkHttpClient();
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setSavePath(String path) {
    this.savePath = path;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * Replaces the pool. Tasks already queued stay on the old pool, which shuts down once they have run.
   */
  public void setPoolCount(int count) {
    this.pool.shutdown();
    this.pool = Executors.newFixedThreadPool(count);
  }

  public void setCallback(OkHttpUtilListener callback) {
    this.callback = callback;
  }

  public void setToken(String token){
    this.token = token;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void setShowLoading(boolean showLoading) {
    this.showLoading = showLoading;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * Queues one download of the current url; its file name comes from the server.
   */
  public void down(){
    pool.execute(new Runnable() {
      @Override
      public void run() {
        downFile();
      }
    });
  }

  /**
   * Downloads the list in order in one pool task: downFile reads the shared url field, so each URL is set just before
   * its own download.
   */
  public void down(final ArrayList<String> url_list) {
    pool.execute(new Runnable() {
      @Override
      public void run() {
        for (String each : url_list) {
          setUrl(each);
          downFile();
        }
      }
    });
  }

  /**
   * Queues one download saved under the caller-given fileName.
   */
  public void downName(){
    pool.execute(new Runnable() {
      @Override
      public void run() {
        downNameFile();
      }
    });
  }

  private void setTokenHeader(Request req){

  }

  /**
   * Each missing field only logs and returns, so the caller gets no callback in that case. All
   * other outcomes end in exactly one downFileSuccess or failed call.
   */
  public void downFile() {
    if (this.mOkHttpClient == null) {
      Log.d(TAG, "mOkHttpClient == null");
      return;
    }
    if (this.url == null) {
      Log.d(TAG, "url == null");
      return;
    }
    if (this.savePath == null) {
      Log.d(TAG, "save == null");
      return;
    }
    if (this.activity == null) {
      Log.d(TAG, "activity == null");
      return;
    }

    if(this.callback == null){
      Log.d(TAG,"callback == null");
      return;
    }
      if(this.token == null){
          Log.d(TAG,"token == null");
          return;
      }
    try {
      PermissionUtil permissionUtil = PermissionUtil.getInstance();
      permissionUtil.setContext(activity);
      // A missing write permission is reported through the callback before any request is made.
      boolean granted = permissionUtil.permissionCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (!granted) {
        this.callback.failed("无读写权限", activity);
        return;
      }
      loadingShow();
      Request request = new Request.Builder()
              .url(this.url)
        .addHeader("x-auth-token",token)
        .addHeader("x-request-uuid",UUID.randomUUID().toString())
              .build();

       Log.d(TAG,"开始下载请求");
      // A blocking call. It is fine here because this runs on a pool thread. The call is stored so the cancel
      // button cancels this download.
      this.call = this.mOkHttpClient.newCall(request);
      Response response = this.call.execute();
      if (response.isSuccessful()) {
        Log.d(TAG,"开始写入");
        // getFileName sends a second request to the same URL to read Content-Disposition.
        String fileName = getFileName(url);
        if (fileName == null) {
          Log.d("===", "fileName == null");
          // The body will not be read, so the response is closed to release its connection.
          response.close();
          this.callback.failed("fileName == null",activity);
          loadingDismiss();
          return;
        }
       File path = new File(this.savePath);
        // mkdirs creates any missing parent folders of savePath as well.
        if(!path.exists()){
          path.mkdirs();
        }
        InputStream inputStream = response.body().byteStream();

        File downFile = new File(this.savePath, fileName);
          writeFile(inputStream, downFile);
        Log.d(TAG,"下载成功");
        loadingDismiss();
        this.callback.downFileSuccess(downFile.getAbsolutePath(),activity);
      } else {
        loadingDismiss();
        Log.d(TAG,"下载出错");
        this.callback.failed("下载请求出错",activity);
        // The error body is logged after the failure is reported.
        Log.d(TAG,response.body().string());
      }
    } catch (IOException e) {
      loadingDismiss();
      e.printStackTrace();

      // A cancelled call makes execute or the stream read throw IOException, so the flag separates
      // a user cancellation from a network error; it is cleared so the next error is not mistaken
      // for a cancel.
      if(this.isCancel){
        Log.d(TAG,"取消下载");
        this.callback.failed("取消下载成功",activity);
        this.isCancel = false;
      }else{
        Log.d(TAG,"网络异常");
        this.callback.failed(e.getMessage(),activity);
      }
    }
  }

  /**
   * Works like downFile but saves under the fileName field instead of asking the server, and sends
   * no token header.
   */
  public void downNameFile() {
    if (this.mOkHttpClient == null) {
      Log.d(TAG, "mOkHttpClient == null");
      return;
    }
    if (this.url == null) {
      Log.d(TAG, "url == null");
      return;
    }
    if (this.savePath == null) {
      Log.d(TAG, "save == null");
      return;
    }
    if (this.activity == null) {
      Log.d(TAG, "activity == null");
      return;
    }

    if(this.callback == null){
      Log.d(TAG,"callback == null");
      return;
    }

    if(this.fileName == null){
      Log.d(TAG,"fileName == null");
      return;
    }
    try {
      PermissionUtil permissionUtil = PermissionUtil.getInstance();
      permissionUtil.setContext(activity);
      boolean granted = permissionUtil.permissionCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (!granted) {
        this.callback.failed("无读写权限", activity);
        return;
      }
      Request request = new Request.Builder()
        .url(this.url)
        .addHeader("x-request-uuid",UUID.randomUUID().toString())
        .build();

       Log.d(TAG,"开始下载请求");
       // The call is stored before the dialog shows, so the cancel button can reach it.
       this.call = this.mOkHttpClient.newCall(request);
       // The dialog is shown only after the permission check passes.
       loadingShow();
      Response response = this.call.execute();
      if (response.isSuccessful()) {
        Log.d(TAG,"开始写入");
        if (this.fileName == null) {
          Log.d("===", "fileName == null");
          this.callback.failed("fileName == null",activity);
          loadingDismiss();
          return;
        }
       File path = new File(this.savePath);
        if(!path.exists()){
          path.mkdirs();
        }
        InputStream inputStream = response.body().byteStream();

        File downFile = new File(this.savePath, this.fileName);
        writeFile(inputStream, downFile);
        Log.d(TAG,"下载成功");
        loadingDismiss();
        this.callback.downFileSuccess(downFile.getAbsolutePath(),activity);
      } else {
        loadingDismiss();
        Log.d(TAG,"下载出错");
        this.callback.failed("下载请求出错",activity);
        Log.d(TAG,response.body().string());
      }
    } catch (IOException e) {
      loadingDismiss();
      e.printStackTrace();
        if(this.isCancel){
          Log.d(TAG,"取消下载");
          this.callback.failed("取消下载成功",activity);
          this.isCancel = false;
        }else{
          Log.d(TAG,"网络异常");
          this.callback.failed(e.getMessage(),activity);
        }
    }

  }

  /**
   * Copies the stream to the file in 2048-byte chunks, replacing any existing file with that name.
   */
  public void writeFile(InputStream inputStream, File file) throws IOException {
    FileOutputStream fileOutputStream = new FileOutputStream(file);
    try {
      byte[] buffer = new byte[2048];
      int len = 0;
      // read returns -1 only at the end of the stream, so the loop copies every byte.
      while ((len = inputStream.read(buffer)) != -1) {
        fileOutputStream.write(buffer, 0, len);
      }
      fileOutputStream.flush();
    } finally {
      fileOutputStream.close();
      inputStream.close();
    }
      Log.d(TAG,"写入成功");
  }

  /**
   * The existence check runs on the caller's thread; a missing file only logs, with no callback.
   */
  public void upload(String file_url) {
    File file = new File(file_url);
    if (!file.exists()) {
      Log.d("====", "文件不存在");
      return;
    } else {
      pool.execute(new Runnable() {
        @Override
        public void run() {
          uploadBase64(file_url);
        }
      });
    }
  }

  /**
   * Sends the whole file as a Base64 form field fileStr plus platform, with a deviceCode header
   * from DevicesUtil. The failure paths cast context to Activity, so context must be an Activity.
   */
  private void uploadBase64(String file_url) {
    if (this.mOkHttpClient == null) {
      Log.d(TAG, "mOkHttpClient == null");
      return;
    }
    if (this.url == null) {
      Log.d(TAG, "url == null");
      return;
    }

    if (this.context == null) {
      Log.d(TAG, "context == null");
      return;
    }

    if(this.callback == null){
      Log.d(TAG,"callback == null");
      return;
    }

    try {
      String fileStr = this.getBase64(file_url);
      // getBase64 returns null on read errors; throwing here sends that case through the same
      // catch and callback as network errors.
      if (fileStr == null) {
        throw new IOException("文件读取失败: " + file_url);
      }
      FormBody formBody = new FormBody
        .Builder()
        .add("fileStr", fileStr)
        .add("platform", "android")
        .build();
      Request request = new Request
        .Builder()
        .addHeader("deviceCode", DevicesUtil.getInstance().getDeviceId(this.context))
        .url(this.url)
        .post(formBody)
        .build();

      Response response = this.mOkHttpClient.newCall(request).execute();
      Log.d("========",DevicesUtil.getInstance().getDeviceId(this.context));
      if (response.isSuccessful()) {
        String body = response.body().string();
        Log.d("=======", body);
        // string() has already read the body; closing it again releases the response.
        response.body().close();
        this.callback.uploadSuccess();
      } else {
        response.close();
        this.callback.failed("responseIsErr", (Activity) this.context);

      }
    } catch (IOException e) {
      Log.d("====", "出错");
      e.printStackTrace();
      this.callback.failed(e.getMessage(), (Activity) this.context);
    }
  }

  /**
   * Reads the file into an array sized by available() and encodes it with Android's DEFAULT flags,
   * which wrap long output into lines. A 3-byte file gives 4 Base64 characters and an empty file
   * gives an empty string. Any read error is printed and null is returned.
   */
  public String getBase64(String file_url) {
    InputStream inputStream = null;
    String base64 = null;
    try {
      inputStream = new FileInputStream(file_url);
      byte[] data = new byte[inputStream.available()];
      int readCount = inputStream.read(data);
      base64 = Base64.encodeToString(data, 0, readCount, Base64.DEFAULT);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return base64;
  }

  /**
   * Makes a separate request with the token headers and returns a name only for a 200 response
   * whose Content-Disposition contains filename=; every other response gives null. Connection
   * errors propagate to the caller.
   */
  public String getFileName(String fileUrl) throws IOException {
    URL url = new URL(fileUrl);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    connection.setRequestProperty("x-auth-token",token);
           connection.setRequestProperty("x-request-uuid",UUID.randomUUID().toString());
           connection.connect();
           String filename = null;
          if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String disposition = connection.getHeaderField("Content-Disposition");
            Log.d(TAG,"==========");
            Log.d(TAG,""+disposition);
            if (disposition != null && disposition.contains("filename=")) {
                            // Takes the text after the last "filename=", without quotes. For example,
                            // "attachment; filename=\"a.pdf\"" gives "a.pdf". Without "filename=" there
                            // is no name.
                            int index = disposition.lastIndexOf("filename=") + "filename=".length();
                            filename = disposition.substring(index).replace("\"", "");
               Log.d(TAG,filename);
                            // Server-given names may contain folders, so only the last path part
                            // is kept before it is joined to savePath.
                            filename = baseName(filename);
                        }
                   }
           connection.disconnect();
           return filename;
  }

  /**
   * Keeps the text after the last slash or backslash. For example, "../x/a.pdf" gives "a.pdf",
   * while "dir/" leaves "" and gives null, as do "." and "..".
   */
  private static String baseName(String name) {
    int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
    String base = name.substring(cut + 1);
    if (base.isEmpty() || base.equals(".") || base.equals("..")) {
      return null;
    }
    return base;
  }

  /**
   * Posts the dialog creation to the UI thread, so the worker continues before the dialog exists.
   * Each call builds a new dialog and stores it in the shared field. activity must be set whenever
   * showLoading is true.
   */
  public void loadingShow(){
    if(this.showLoading){
          this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              dialog = new LoadingDialog(activity);
              Button btn_cancel = dialog.findViewById(R.id.btn_cancelDownload);
              btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // The button acts only once a download has stored its call.
                  if(call != null){
                    isCancel = true;
                    call.cancel();
                    dialog.dismiss();
                  }
                }
              });
              // The back key cannot close it, so the cancel button or loadingDismiss is the only
              // way it goes away.
              dialog.setCancelable(false);
              dialog.show();
              Log.d("============","show");
            }
          });
    }else{
      Log.d(TAG,"showLoading =="+this.showLoading);
    }
  }

  /**
   * Show and dismiss are both posted from the same worker thread, so the UI thread runs the
   * dismiss after the show. A null dialog is only logged.
   */
  public void loadingDismiss(){
    if(this.showLoading){
      this.activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if(dialog != null){
            dialog.dismiss();
            Log.d("============","dismiss");
          }else {
            Log.d("====","dialog == null");
          }

        }
      });
    }else{
      Log.d(TAG,"showLoading =="+this.showLoading);
    }
  }


}
