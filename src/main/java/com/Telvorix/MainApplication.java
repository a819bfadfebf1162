/*
 * Configures the app process for React Native. The application object owns one ReactNativeHost,
 * which lists the native packages exposed to JavaScript, names the JS entry module and chooses the
 * bundle file to load. Android calls attachBaseContext before onCreate, so MultiDex is installed
 * first. onCreate then initializes the native library loader and registers a crash handler that
 * writes logs to a per-package folder. A private check compares the APK signing fingerprint with a
 * stored value and ends the process if they differ.
 */
package com.Telvorix;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.BV.LinearGradient.LinearGradientPackage;
import com.Telvorix.invokenative.DplusReactPackage;
import com.Telvorix.reactPackage.EasyVpnPackage;
import com.airship.customwebview.CustomWebViewPackage;
import com.selmelin.library.RNChartPackage;
import com.selmelin.reactNativePlugin.Bean.GetSign;
import com.selmelin.reactNativePlugin.GetBaseInfoPackage;
import com.selmelin.reactNativePlugin.exception.AppUnCatchExceptionHandler;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.rnfs.RNFSPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.lovebing.reactnative.baidumap.BaiduMapPackage;

public class MainApplication  extends Application implements ReactApplication {
    private boolean SHUTDOWN_TOAST = false;
    private boolean SHUTDOWN_LOG = true;
    private String SIGNATURE = "82::::::::C2:AA::::8D:8D:E4:::EA:B7";
    /**
     * Created once with the application and returned by getReactNativeHost, so every caller shares
     * this host and its package list.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // False keeps developer support off, so JavaScript is not fetched from a development
            // server.
            return false;
        }


        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new ReactVideoPackage(),
                    new BaiduMapPackage(getApplicationContext()),
                    new RNViewShotPackage(),
                    new CustomWebViewPackage(),
                    new ImagePickerPackage(),
                    new LinearGradientPackage(),
                    new RNFSPackage(),
                    new VectorIconsPackage(),
                    new SvgPackage(),
                    new GetBaseInfoPackage(),
                    new RNChartPackage(),
                    new DplusReactPackage(),
                    new EasyVpnPackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
        @Override
        protected String getJSBundleFile() {
            // 优先使用文件目录中下载的 bundle，否则使用默认 bundle
            String filesDir = getFilesDir().getAbsolutePath();
            // The folder name appears twice in the path, for example
            // files/bundle/bundle/index.android.bundle under the app's files directory.
            String bundleFile = filesDir+"/bundle"+"/bundle/index.android.bundle";
            File bundlePath = new File(bundleFile);
            if(!bundlePath.exists()){//文件是否存在
                 // A null result makes the host load the bundle packaged with the app instead.
                 bundleFile = null;
             }
            return bundleFile;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before any React Native native code loads; false turns native exopackage
        // mode off.
        SoLoader.init(this, false);
        AppUnCatchExceptionHandler crashHandler = AppUnCatchExceptionHandler.getInstance();
        // This path is relative; for package com.Telvorix it is "sdcard/com.Telvorix/logs".
        String savePath = "sdcard/"+ getApplicationContext().getPackageName()+ "/logs";
        // The handler is a shared singleton, so this call configures that one instance with this
        // context and log folder.
        crashHandler.init(this, savePath);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so classes outside the main dex can be resolved once the app
        // starts.
        MultiDex.install(this);
    }

    private void checkAssign(){
        String ss = GetSign.getApkSha1Info(this);
        // Any mismatch, including a null fingerprint, kills the current process at once without
        // showing a message.
        if(!SIGNATURE.equals(ss)){
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


}
