/*
 * Downloads a list of files with the inherited client and pool, reads each saved file back as
 * Base64, and resolves a React Native promise once the number of collected strings reaches the
 * list size. down sets the static flag and the expected count, then hands the list to the parent's
 * down, which sets url and calls this class's downFile once per item on a pool thread. Each
 * success appends to list_base64 and checks for completion; failures resolve the promise with
 * result false. The promise must be set before down is called, because both result paths resolve
 * it.
 */
package com.selmelin.reactNativePlugin.okhttp;

import android.util.Log;

import com.selmelin.reactNativePlugin.Bean.Console;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

public class OkHttpBase64 extends OkHttpUtil {

  private Promise promise;
  /**
   * Collects Base64 strings in download order; downSuccess compares its size with count to know
   * when the batch is done.
   */
  private WritableArray list_base64;
  /**
   * Expected number of results, taken from the list size in down.
   */
  private int count;
  /**
   * Static, so it is shared by every instance: true from the start of a batch until it completes
   * or fails.
   */
  public static boolean IS_DOWNLOAD_BASE64 = false;

  public OkHttpBase64() {
    super();
    this.list_base64 = new WritableNativeArray();
  }

  public void setPromise(Promise promise) {
    this.promise = promise;
  }

  public void setCount(int count) {
    this.count = count;
  }

  /**
   * Downloads the list in order, each URL set just before its own download. The promise resolves
   * once the number of collected results equals the list size. An empty list resolves at once as a
   * failure.
   */
  @Override
  public void down(ArrayList<String> url_list) {
    if (url_list.isEmpty()) {
      downFailed(new Exception("下载地址为空"));
      return;
    }
    OkHttpBase64.IS_DOWNLOAD_BASE64 = true;
    setCount(url_list.size());
    super.down(url_list);
  }

  /**
   * Unlike the parent version, this skips the field and permission checks and reports through the
   * promise instead of a callback. When the server gives no file name, a random UUID with a .jpg
   * extension is used, so the file is still saved.
   */
  @Override
  public void downFile() {
    try {
      loadingShow();
      Request request = new Request.Builder()
        .url(url)
        .addHeader("x-auth-token",token)
        .addHeader("x-request-uuid",UUID.randomUUID().toString())
        .build();
      Console.log(TAG,"开始下载请求");
      Response response = mOkHttpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        Console.log("=====url",url);
        Console.log(TAG,"开始写入");
        // getFileName makes its own request to read the Content-Disposition header before the body
        // is streamed.
        String fileName = getFileName(url);
        if (fileName == null) {
          Log.d("===", "fileName == null");
          fileName = UUID.randomUUID().toString() + ".jpg";
        }
       File path = new File(savePath);
        if(!path.exists()){
          path.mkdirs();
        }
        // writeFile closes this stream and the file stream when it finishes or fails.
        InputStream inputStream = response.body().byteStream();
        File downFile = new File(savePath, fileName);
        writeFile(inputStream, downFile);
        Console.log(TAG,"下载成功");
        Console.log("====",downFile.getAbsolutePath());
        loadingDismiss();
        downSuccess(downFile.getAbsolutePath());
      } else {
        loadingDismiss();
        Console.log(TAG,"下载出错");
        Console.log(TAG,response.body().string());
        downFailed(new Exception("连接失败"));
      }
    } catch (IOException e) {
      loadingDismiss();
      e.printStackTrace();
      Log.d(TAG,"下载出错");
      downFailed(e);
    }
  }

  /**
   * Receives the absolute path of the saved file. With a batch of 3, the third success makes the
   * size 3, equal to count, so the map is resolved with every string in basearray and the last one
   * in data.
   */
  private void downSuccess(String fileName) {
    String base64_data = this.getBase64(fileName);
    this.list_base64.pushString(base64_data);
    Log.d("=====size",""+this.list_base64.size());
    if (this.list_base64.size() == this.count) {
      WritableMap writableMap = new WritableNativeMap();
      writableMap.putString("data",base64_data);
      writableMap.putArray("basearray",this.list_base64);
      writableMap.putString("message","成功");
      writableMap.putBoolean("result",true);
      this.promise.resolve(writableMap);
      // A new array is made so the next batch starts counting from zero.
      this.list_base64 = null;
      this.list_base64 = new WritableNativeArray();
      OkHttpBase64.IS_DOWNLOAD_BASE64 = false;
    }
  }

  /**
   * Reports failure by resolving with result false rather than rejecting; reject is used only if
   * building the map itself throws.
   */
  private void downFailed(Throwable e) {
    Log.d("====",""+e.getMessage());
    WritableMap writableMap;
    try {
      writableMap = new WritableNativeMap();
      writableMap.putString("data","");
      writableMap.putString("message",e.getMessage());
      writableMap.putBoolean("result",false);
      this.promise.resolve(writableMap);
      OkHttpBase64.IS_DOWNLOAD_BASE64 = false;
    } catch (Exception ex) {
      ex.printStackTrace();
      this.promise.reject(ex);
      OkHttpBase64.IS_DOWNLOAD_BASE64 = false;
    }
  }


}
