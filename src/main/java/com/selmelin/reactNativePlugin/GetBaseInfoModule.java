/*
 * React Native native module named "GetBaseInfo" that lets JavaScript use device features: device
 * info, contacts, root checks, file downloads, screenshot blocking, cookies, network and signal
 * listeners, and app exit. Most methods fetch the current activity on each call and either reject
 * the Promise or do nothing when it is null. Results go back to JavaScript through a Promise or
 * through sendEvent, which emits string payloads on RCTNativeAppEventEmitter. The activity and
 * window fields cache the current window for the screenshot-flag methods. Static flags on
 * GrayUpdate and OkHttpBase64 stop a second update check or Base64 download from starting while
 * one is running.
 */
package com.selmelin.reactNativePlugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.selmelin.reactNativePlugin.Bean.Alert;
import com.selmelin.reactNativePlugin.Bean.Console;
import com.selmelin.reactNativePlugin.Bean.DownFile;
import com.selmelin.reactNativePlugin.Bean.FileUtil;
import com.selmelin.reactNativePlugin.Bean.GetSign;
import com.selmelin.reactNativePlugin.Bean.Screen;
import com.selmelin.reactNativePlugin.Bean.SharePerference;
import com.selmelin.reactNativePlugin.Imp.DownApk;
import com.selmelin.reactNativePlugin.Imp.DownTypeFile;
import com.selmelin.reactNativePlugin.Interface.DownFileResult;
import com.selmelin.reactNativePlugin.constants.Constants;
import com.selmelin.reactNativePlugin.contacts.Contacts;
import com.selmelin.reactNativePlugin.devices.DevicesUtil;
import com.selmelin.reactNativePlugin.devices.network.NetworkUtil;
import com.selmelin.reactNativePlugin.gray.GrayUpdate;
import com.selmelin.reactNativePlugin.okhttp.OkHttpBase64;
import com.selmelin.reactNativePlugin.okhttp.OkHttpUtil;
import com.selmelin.reactNativePlugin.permission.PermissionUtil;
import com.selmelin.reactNativePlugin.util.screenspot.ScreenSpotListener;
import com.selmelin.reactNativePlugin.util.window.VirtualBoardUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class GetBaseInfoModule extends ReactContextBaseJavaModule {

    public static final String TAG = "=== 原生功能";
    private int version = 0;
    /**
     * Cached by getWindow and reused until the current activity changes.
     */
    private Window window;

    /**
     * Last activity seen by getActivity; getWindow compares it with the current activity to decide
     * whether the cached window is stale.
     */
    private Activity activity;
    private ReactApplicationContext reactContext;

    /**
     * The application context is kept for toasts, package lookups and listeners that do not depend
     * on an activity being present.
     */
    public GetBaseInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name through NativeModules.
        return "GetBaseInfo";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        HashMap<String, Object> constants = new HashMap<>();
        constants.put(Constants.NETWORK_STATUS_CHANGE_KEY, Constants.NETWORK_STATUS_CHANGE);
        return constants;
    }

    //获取设备信息
    @ReactMethod
    public void getDeviceInfo(Promise promise) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("activity == null");
            return;
        }
        String permissionName = "";
        String tips = "";
        // SDK_INT above P (API 28) requests storage permission, otherwise phone-state permission.
        // For example, API 29 gives WRITE_EXTERNAL_STORAGE with the "存储" hint, and API 28 gives
        // READ_PHONE_STATE.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            tips = "存储";
        }else {
            permissionName = Manifest.permission.READ_PHONE_STATE;
            tips = "手机信息";
        }

        // Copied into a final local so the anonymous callback can capture it for the toast text.
        final String finalTips = tips;
        // All three outcomes resolve with the same keys, and only the granted path fills
        // uniqueCode with the device id. The two denied paths send an empty string instead, and
        // any exception while building the map rejects the Promise.
        PermissionUtil.getInstance().checkPermissions(activity, new PermissionUtil.PermissionCallBack() {
            @Override
            public void permissionsGranted() {
                DevicesUtil device = DevicesUtil.getInstance();
                try {
                    WritableMap map = new WritableNativeMap();
                    // Brand and model are joined with no separator, so brand "Abc" with model "X1"
                    // gives "AbcX1".
                    map.putString("deviceType", Build.BRAND + Build.MODEL);
                    map.putString("ipStr", device.getIp(activity));
                    map.putString("systemVersion", Build.VERSION.RELEASE);
                    map.putString("uniqueCode", device.getDeviceId(activity));
                    map.putString("phoneModel", Build.MODEL);
                    map.putString("phoneBrand", Build.BRAND);
                    map.putString("sha1", GetSign.sHA1(activity));
                    promise.resolve(map);
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject(e);
                }
            }

            @Override
            public void permissionsDenied() {
                DevicesUtil device = DevicesUtil.getInstance();
                try {
                    WritableMap map = new WritableNativeMap();
                    map.putString("deviceType", Build.BRAND + Build.MODEL);
                    map.putString("ipStr", device.getIp(activity));
                    map.putString("systemVersion", Build.VERSION.RELEASE);
                    map.putString("uniqueCode", "");
                    map.putString("phoneModel", Build.MODEL);
                    map.putString("phoneBrand", Build.BRAND);
                    map.putString("sha1", GetSign.sHA1(activity));
                    promise.resolve(map);
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject(e);
                }
            }

            @Override
            public void permissionsDeniedForever() {
                DevicesUtil device = DevicesUtil.getInstance();
                try {
                    WritableMap map = new WritableNativeMap();
                    map.putString("deviceType", Build.BRAND + Build.MODEL);
                    map.putString("ipStr", device.getIp(activity));
                    map.putString("systemVersion", Build.VERSION.RELEASE);
                    map.putString("uniqueCode", "");
                    map.putString("phoneModel", Build.MODEL);
                    map.putString("phoneBrand", Build.BRAND);
                    map.putString("sha1", GetSign.sHA1(activity));
                    promise.resolve(map);

                    // The toast comes after resolve, so JavaScript gets the map whether or not the
                    // hint is shown.
                    Toast.makeText(activity, "请在应用设置中打开" + finalTips + "权限,以免影响设备码功能的正常使用!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject(e);
                }
            }
        }, 90015, permissionName);
    }

    //屏幕遮罩
    @ReactMethod
    public void hideScreen() {
        Activity activity = getCurrentActivity();
        Screen.hide(activity);
    }

    //获取通讯录
    @ReactMethod
    public void getContactList(Promise promise) {
        Contacts contacts = Contacts.getInstance();
        Activity activity = getCurrentActivity();
        try {
            // The maps are copied into a WritableNativeArray because a Promise can only carry
            // bridge types. On failure only the exception message is passed to JavaScript.
            List<WritableMap> maps = contacts.readContacts(activity);
            WritableArray arr = new WritableNativeArray();
            for (int i = 0; i < maps.size(); i++) {
                arr.pushMap(maps.get(i));
            }
            promise.resolve(arr);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e.getMessage());
        }
    }

    //root检查
    @ReactMethod
    public void isRoot() {
        // /system/bin/su is checked first and /system/xbin/su second. The toast and alert appear
        // once for the first path that exists and is executable, and nothing is shown or returned
        // when neither matches.
        String binPath = "/system/bin/su";
        String xBinPath = "/system/xbin/su";
        if (new File(binPath).exists() && GetSign.isCanExecute(binPath)) {
            Toast.makeText(reactContext, "已经root", Toast.LENGTH_SHORT).show();
            String title = "检测到您的手机已root";
            String message = "终端在 ROOT 条件下如果被恶意应用获取 ROOT 权限后则可以随意访问\n任意应用储存的任何数据，造成数据泄露、数据非法篡改等风险。请选择继续打开应用还是退出应用";
            Alert.showAlert(title, message, true, getCurrentActivity());
        } else if (new File(xBinPath).exists() && GetSign.isCanExecute(xBinPath)) {
            Toast.makeText(reactContext, "已经root", Toast.LENGTH_SHORT).show();
            String title = "检测到您的手机已root";
            String message = "终端在 ROOT 条件下如果被恶意应用获取 ROOT 权限后则可以随意访问\n任意应用储存的任何数据，造成数据泄露、数据非法篡改等风险。请选择继续打开应用还是退出应用";
            Alert.showAlert(title, message, true, getCurrentActivity());
        }
    }

    @ReactMethod
    public void deleteFile(String filePath) {
        FileUtil.getInstance().deleteFile(filePath);
    }

    @ReactMethod
    public void goToHome() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            Console.log("Module", "activity == null");
        } else {
            // Starts the launcher's home screen, which moves the app to the background without
            // finishing the activity.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(i);
        }
    }


    /**
     * 下载文件到本地的指定路径,保存到指定名称
     * @param saveFilePathName String 文件存放路径(最后不带/),如Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
     * @param fileName String 文件名
     * @param downUrl String 下载路径
     * @param fileExeitType int 文件已存在的处理类型
     * @param showProgress boolean 是否显示进度条
     * @param promise Promise : 成功时返回 {downSuccess:true}
     *
     */
    @ReactMethod
    public void downFile(String saveFilePathName,String fileName,String downUrl,int fileExeitType,boolean showProgress,Promise promise){
        Activity activity = getCurrentActivity();
        if (activity == null) {
            Console.log("Module", "activity == null");
            promise.reject("activity == null");
        } else {
            // The saved file path passed to successCallback is not forwarded, so JavaScript only
            // receives {downSuccess:true}.
            DownFile downFile = new DownFile(saveFilePathName,fileName,downUrl,fileExeitType,showProgress);
            downFile.install(activity, new DownFileResult() {
                @Override
                public void successCallback(String downFilePath) {
                    WritableMap map = new WritableNativeMap();
                    map.putBoolean("downSuccess",true);
                    promise.resolve(map);
                }

                @Override
                public void failedCallback(String errorMessage) {
                    promise.reject(errorMessage);
                }
            });
        }
    }
    //灰度更新
    @ReactMethod
    public void grayUpdate(String versionName, String url, int dialogType) {
        // A check already in progress or a missing activity makes the call a silent no-op.
        // Otherwise the check runs on a new background thread, and nothing is reported back to
        // JavaScript.
        if (!GrayUpdate.CHECK_UPDATE_ING) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new GrayUpdate(activity).checkUpdate(versionName, url, dialogType);
                    }
                }).start();
            }
        }
    }

    //禁止截屏
    @ReactMethod
    public void forBiddenScreen() {
        // The window and activity are read on the bridge thread, but the flag is changed on the UI
        // thread because window flags must be set there. FLAG_SECURE blocks screenshots and screen
        // recording of this window.
        final Window window = getWindow();
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && window != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            });
        }
    }

    //清除不允许截屏
    @ReactMethod
    public void clearBiddenScreen() {
        // Mirrors forBiddenScreen: it removes FLAG_SECURE on the UI thread, and it does nothing
        // when no activity or window is available.
        final Window window = getWindow();
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && window != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            });
        }
    }

    private Window getWindow() {
        // The window is rebuilt when nothing is cached or when the cached activity differs from
        // the current one. getActivity then updates the activity field, so later calls reuse the
        // window until the activity changes again.
        if (window == null || activity != getCurrentActivity()) {
            final Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            window = activity.getWindow();
        }
        return window;
    }

    private Activity getActivity() {
        // Replaces the cached activity with the current one whenever they differ, including when
        // the current one is null.
        if (activity != getCurrentActivity()) {
            activity = getCurrentActivity();
        }
        return activity;
    }

    @ReactMethod
    public void downFileAndOpen(String url, String savePath, String token) {
        DownTypeFile file = new DownTypeFile();
        // The shared OkHttpUtil instance is set up in order: init, then the request settings, then
        // down to start the transfer. A DownTypeFile is registered as the callback.
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.init();
        okHttpUtil.setUrl(url);
        okHttpUtil.setToken(token);
        okHttpUtil.setActivity(getCurrentActivity());
        okHttpUtil.setCallback(file);
        okHttpUtil.setSavePath(savePath);
        okHttpUtil.down();
    }


    @ReactMethod
    public void downNameFileAndOpen(String url, String savePath, String fileName) {
        // Same sequence as downFileAndOpen, but without a token and with an explicit file name,
        // ending in downName.
        DownTypeFile file = new DownTypeFile();
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.init();
        okHttpUtil.setUrl(url);
        okHttpUtil.setActivity(getCurrentActivity());
        okHttpUtil.setCallback(file);
        okHttpUtil.setSavePath(savePath);
        okHttpUtil.setFileName(fileName);
        okHttpUtil.downName();
    }

    @ReactMethod
    public void downApk(String apkPath) {
        // A null or empty path is ignored and nothing is installed.
        if(apkPath != null && !apkPath.equals("")){
            DownApk apk = new DownApk(getCurrentActivity());
            apk.installApk(apkPath);
        }
    }

    //url[]
    @ReactMethod
    public void getFileBase64(ReadableArray url, String token, boolean showLoading, Promise promise) {
        // While a previous Base64 download is still pending, the new call is rejected at once.
        // Otherwise the URLs are copied from the ReadableArray into a list and handed to a fresh
        // OkHttpBase64, which receives the Promise to resolve later, with a fixed relative save
        // path.
        if(OkHttpBase64.IS_DOWNLOAD_BASE64) {
            Console.log("====", "上一次promise还未回调");
            promise.reject("上一次promise还未回调");
        }else {
            ArrayList<String> url_list = new ArrayList<>();
            for (int i = 0; i <  url.size(); i++) {
                url_list.add(url.getString(i));
            }
            OkHttpBase64 okHttpUtil = new OkHttpBase64();
            okHttpUtil.init();
            okHttpUtil.setShowLoading(showLoading);
            okHttpUtil.setToken(token);
            okHttpUtil.setPromise(promise);
            okHttpUtil.setActivity(getCurrentActivity());
            okHttpUtil.setSavePath("sdcard/Download/file");
            okHttpUtil.down(url_list);
        }
    }

    // term : 需要加密的数据
    @ReactMethod
    public void getMD5Digest(String term, Promise promise) {
        try {
            MessageDigest alg = MessageDigest.getInstance("MD5");
            alg.update(term.getBytes());
            byte[] digest = alg.digest();
            // Signum 1 makes the digest read as a positive number. toString(16) drops leading
            // zeros, so the loop pads to 32 hex digits: a digest starting with byte 0x0a gives 31
            // digits and gets one "0" added.
            BigInteger bigInt = new BigInteger(1, digest);
            String md5 = bigInt.toString(16);
            while (md5.length() < 32) { // 前导0会被忽略，需要补0
                md5 = "0" + md5;
            }
            promise.resolve(md5);
        } catch (NoSuchAlgorithmException e) {
            promise.reject(e.getMessage());
        }
    }

    //退出app
    @ReactMethod
    public void exitApp() {
        // Finishes only the current activity, unlike exit, which ends the whole process.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 监听截屏事件
     */
    @ReactMethod
    public void setTakeScreenShotNotify() {
        // The listener is fetched through getInstance with the application context, and
        // startListenLocal begins listening for screenshots.
        ScreenSpotListener screenSpotListener = ScreenSpotListener.getInstance(reactContext);
        screenSpotListener.startListenLocal();
    }


    //存储cookie
    @ReactMethod
    public void saveCookie(ReadableArray stringsArray, Promise promise) {
        Activity activity = getCurrentActivity();
        String LBSESSION = "";
        String cookie = "";
        // Only the first array element is used, and only the text before the first ";" is stored.
        // For example, "LBSESSION=abc; Path=/" stores "LBSESSION=abc". An empty array or empty
        // string stores "".
        if (stringsArray.size() > 0) {
            cookie = stringsArray.getString(0);
        }
        if (!TextUtils.isEmpty(cookie)) {
            int i = cookie.indexOf(";");
            LBSESSION = i < 0 ? cookie : cookie.substring(0, i);
        }
        // The Promise always resolves, even on failure, with a status message describing the
        // outcome.
        if (activity == null) {
            promise.resolve("存储失败,无法获取上下文");
        } else {
            boolean flag = SharePerference.putStringValueForResult(Constants.LBSESSION, LBSESSION, activity);
            promise.resolve("存储" + (flag ? "成功" : "失败"));
        }
    }

    //设置cookie
    @ReactMethod
    public void setNativeCookie(String hostUrl, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Writes into the WebView cookie store, so WebViews loading hostUrl send this cookie.
        cookieManager.setCookie(hostUrl, cookie);
    }

    @ReactMethod
    public void getNewWorkStateAndNoti(String msg, Promise mPromise) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Resolves false when offline, showing msg as a toast only if it is non-empty, and
            // resolves true when online. The call rejects only when there is no activity.
            boolean connected = DevicesUtil.isNetworkAvailable(getCurrentActivity());
            if (!connected) {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                mPromise.resolve(false);
            } else {
                mPromise.resolve(true);
            }
        } else {
            mPromise.reject("activity == null");
        }
    }

    /**
     * 手机信号监听
     */
    @ReactMethod
    public void addPhoneSignalChangeListen(Promise mPromise) {
        if (getCurrentActivity() != null) {
            // Each signal change emits "PhoneSignalStrengths" with the level as a string. Below
            // API 23 (M) the level stays 0 because SignalStrength.getLevel is not available there.
            DevicesUtil.addListenTelSignalStrengths(getCurrentActivity(), new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    int signalStrengthsValue = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        signalStrengthsValue = signalStrength.getLevel();
                    }
                    sendEvent("PhoneSignalStrengths", signalStrengthsValue + "");
                }
            });
        }
    }


    /**
     * wifi强度监控
     */
    @ReactMethod
    public void addWifiSinalChangeListener() {
        if (getCurrentActivity() != null) {
            // Each reported level is emitted as a string under "WifiSignalStrengths".
            DevicesUtil.registerWifiSignalChangeRec(getCurrentActivity(), new DevicesUtil.WifiSignalChangeListener() {
                @Override
                public void callback(int level) {
                    sendEvent("WifiSignalStrengths", "" + level);
                }
            });
        }
    }

    /**
     * Payloads are strings, so JavaScript listeners must parse numeric levels themselves.
     */
    private void sendEvent(String eventName, @Nullable String strMsg) {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(eventName, strMsg);
    }

    //虚拟按键高度
    @ReactMethod
    public void getVirtualBoradHeight(Promise promise) {
        int height = VirtualBoardUtil.getNavigationBarHeightIfRoom(getCurrentActivity());
        promise.resolve(height);
    }

    //是否有虚拟按键
    @ReactMethod
    public void getVirtualBoardEnabled(Promise promise) {
        // With no activity, this resolves false instead of rejecting.
        if(getCurrentActivity() == null){
            promise.resolve(false);
        }else {
            boolean result = VirtualBoardUtil.isNavigationBarShown(getCurrentActivity());
            promise.resolve(result);
        }
    }

    //退出
    @ReactMethod
    public void exit() {
        // Ends the app process immediately, without finishing activities first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 添加网络状态监听
     */
    @ReactMethod
    public void addNetStatusListener() {
        // addNetStatusListener and removeNetStatusListener both pass the same application context,
        // so removal targets what was added.
        NetworkUtil.getInstance().addNetStatusChange(reactContext);
    }


    /**
     * 移除网络监听
     */
    @ReactMethod
    public void removeNetStatusListener() {
        NetworkUtil.getInstance().removeNetStatusListen(reactContext);
    }

    //返回当前App的版本号
    @ReactMethod
    public void getVersionCode(Promise promise) throws PackageManager.NameNotFoundException {
        // The version code is resolved as a string, so versionCode 12 becomes "12". A missing
        // package rejects the Promise with the exception.
        try {
            String packageName = reactContext.getPackageName();
            PackageManager packageManager = reactContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            promise.resolve(Integer.toString(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }


}
