/*
 * Gathers base64 text for an expected number of downloaded files and answers a React Native
 * promise when all have arrived. Each downFileSuccess converts one file with OkHttpUtil.getBase64
 * and appends it. When the list size reaches count, it resolves with every string in "basearray".
 * failed resolves rather than rejects, with result false, so JavaScript gets the failure as a
 * normal value.
 */
package com.selmelin.reactNativePlugin.Imp;

import android.app.Activity;
import android.util.Log;

import com.selmelin.reactNativePlugin.Interface.OkHttpUtilListener;
import com.selmelin.reactNativePlugin.okhttp.OkHttpUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.List;

public class DownFileAndGetBase64 implements OkHttpUtilListener {

    private Promise promise;

    /**
     * Strings are kept in the order the success callbacks arrive.
     */
    private List<String> file_base64 = new ArrayList<String>();

    /**
     * Expected number of files. With 0 the size check never matches, because the list already
     * holds one entry at the first comparison.
     */
    private int count;

    public DownFileAndGetBase64(int count, Promise promise) {
        this.count = count;
        this.promise = promise;
    }

    @Override
    public void downFileSuccess(String filepath, Activity activity) {
        OkHttpUtil util = OkHttpUtil.getInstance();
        String base64 = util.getBase64(filepath);

        Log.d("===base64ddd",base64);

        file_base64.add(base64);

        // With count 3, the first two calls only append. The third builds the array of all three
        // and resolves.
        if (count == file_base64.size()) {
            try {
                WritableArray array = new WritableNativeArray();
                for(int i = 0 ; i < file_base64.size();i++){
                    array.pushString(file_base64.get(i));
                }

                WritableMap writableMap = new WritableNativeMap();
                // "data" carries only the base64 of the file whose callback came last.
                writableMap.putString("data", base64);
                writableMap.putArray("basearray",array);
                writableMap.putString("message", "成功");
                writableMap.putBoolean("result", true);
                promise.resolve(writableMap);
            }catch (Exception e){
                e.printStackTrace();
                // Reject is used only if building or resolving the map throws.
                promise.reject(e);
            }
        }
    }

    @Override
    public void failed(String errMessage, Activity activity) {
        Log.d("=====",errMessage);
        try {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("data", "");
            writableMap.putString("message", errMessage);
            writableMap.putBoolean("result", false);
            // The error message goes back under "message" with "data" empty.
            promise.resolve(writableMap);
        }catch (Exception e){
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @Override
    public void uploadSuccess() {

    }


}
