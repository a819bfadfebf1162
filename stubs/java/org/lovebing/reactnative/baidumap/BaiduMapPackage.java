// Stand-in for react-native-baidu-map's BaiduMapPackage (org.lovebing.reactnative.baidumap): the real one loads the
// Baidu map SDK's native libraries in its constructor, which cannot run on the JVM (not the library's code; only the
// constructor MainApplication calls). No native modules, no view managers.
package org.lovebing.reactnative.baidumap;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class BaiduMapPackage implements ReactPackage {

    public BaiduMapPackage(Context context) {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
