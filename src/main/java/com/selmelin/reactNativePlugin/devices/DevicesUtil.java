/*
 * Gathers device facts: a persistent device ID, the current IP address, a root check,
 * connectivity, and cellular or Wi-Fi signal levels. The device ID is kept in two places, shared
 * preferences and an external uuid.xml written through FileUtil, and getDeviceId reconciles them
 * on each call, so losing either copy restores it from the other; the UUID_FILE_SAVED flag records
 * whether the file copy was written. getIp picks a lookup method by the connected transport. The
 * Wi-Fi helpers compute a 0–4 signal level, which the registered broadcast receivers push to a
 * WifiSignalChangeListener.
 */
package com.selmelin.reactNativePlugin.devices;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.selmelin.reactNativePlugin.Bean.Alert;
import com.selmelin.reactNativePlugin.Bean.Console;
import com.selmelin.reactNativePlugin.Bean.FileUtil;
import com.selmelin.reactNativePlugin.Bean.GetSign;
import com.selmelin.reactNativePlugin.Bean.SharePerference;
import com.selmelin.reactNativePlugin.localstorage.LocalData;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

/**
 * @classname DevicesUtil
 * @description 获取设备码工具类
 */
@SuppressWarnings("ALL")
public class DevicesUtil {

    public static final String TAG = "=== DevicesUtil";

    private DevicesUtil(){ }

    /**
     * Lazily created shared instance; it holds no fields of its own, so getDeviceId and getIp
     * behave the same through any instance.
     */
    private static DevicesUtil instance;

    public static DevicesUtil getInstance(){
        if(instance == null){
            synchronized (DevicesUtil.class){
                if(instance == null){
                    instance = new DevicesUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 获取设备码
     * a.读取sp内部的设备码，存在则以内部为准，必要时同步到外部文件 uuid.xml
     * b.内部不存在，读取外部文件 uuid.xml
     *      1.外部文件存在 -> 同步内部
     *      2.外部不存在 -> 重新生成，保存到内部及外部
     * @param context 上下文
     * @return
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId(Context context) {
        // FileUtil needs a Context for its uuid.xml reads and writes; a context already set is
        // kept, so the first caller's context wins.
        if(FileUtil.getInstance().getContext() == null){
            FileUtil.getInstance().setContext(context);
        }

        // An empty default means no ID is stored yet; whenever preferences hold an ID, that value
        // is the one returned.
        String deviceId = SharePerference.getStringValue("DEVICES_UUID","",context);
        if (!TextUtils.isEmpty(deviceId)){
            Console.log("sp内部读取设备码",deviceId);
            // Without write permission the stored ID is still returned; only the file sync is
            // skipped, and it is retried on a later call because UUID_FILE_SAVED stays unchanged.
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                Console.log("文件读写权限未授予，无法同步sp内部存储的设备码",deviceId);
                Toast.makeText(context,"请打开App的存储权限,以免影响App正常获取设备码功能",Toast.LENGTH_SHORT).show();
            }else {
                String isSaved =  SharePerference.getStringValue("UUID_FILE_SAVED","false",context);
                // The file is rewritten when the flag was never set, or when the flag says saved
                // but the file reads back empty, e.g. after uuid.xml was deleted.
                if("false".equals(isSaved) || TextUtils.isEmpty(FileUtil.getInstance().readXmlToExternal("uuid.xml","uuid"))){
                    Console.log("文件读写权限已授予，设备码未存入外部文件中",deviceId);
                    //外部文件还没生成
                    FileUtil.getInstance().writeXmlToExternal("uuid.xml","uuid",deviceId);
                    SharePerference.putStringValue("UUID_FILE_SAVED","true",context);
                    Console.log("外部文件同步sp内部存储的设备码成功",deviceId);
                }
            }
        }else {
            //内部存储不存在，读取外部文件
            deviceId = FileUtil.getInstance().readXmlToExternal("uuid.xml","uuid");
            if(!TextUtils.isEmpty(deviceId)){
                SharePerference.putStringValue("DEVICES_UUID",deviceId,context);
                SharePerference.putStringValue("UUID_FILE_SAVED","true",context);
                Console.log("外部文件读取设备码",deviceId);
            }else {
                //内部存储设备码+外部存储设备码不存在，直接生成
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // A missing phone-state permission shows a toast and skips getDeviceId, which
                    // would throw; the fallbacks below then apply.
                    if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                        Toast.makeText(context,"请打开App的获取手机信息权限,以免影响App正常获取设备码功能",Toast.LENGTH_SHORT).show();
                    } else if (tm != null) {
                        deviceId = tm.getDeviceId();
                    }
                    // ANDROID_ID is only tried from API 24 up, so on API 23 and below a missing
                    // IMEI goes straight to a random UUID.
                    if (TextUtils.isEmpty(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                                android.provider.Settings.Secure.ANDROID_ID);
                    }
                }

                if (TextUtils.isEmpty(deviceId)) {
                    // Last fallback, e.g. an Android 10 fresh install with no uuid.xml; the random
                    // value stays stable only because it is saved right after.
                    deviceId = UUID.randomUUID().toString();
                }

                Console.log("重新生成的设备码",deviceId);
                // Saved to preferences before the permission check so later calls return the same
                // ID; once write permission is granted, the next call takes the first branch and
                // writes the file.
                SharePerference.putStringValue("DEVICES_UUID",deviceId,context);
                if(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Console.log("外部文件同步sp内部存储的设备码失败",deviceId);
                    Toast.makeText(context,"请打开App的存储权限,以免影响App正常获取设备码功能",Toast.LENGTH_SHORT).show();
                } else {
                    FileUtil.getInstance().writeXmlToExternal("uuid.xml","uuid",deviceId);
                    SharePerference.putStringValue("UUID_FILE_SAVED","true",context);
                    Console.log("外部文件存储设备码成功",deviceId);
                }
            }
        }
        return deviceId;
    }

    /**
     * Prefers mobile data over Wi-Fi when both report connected; if neither is connected the
     * placeholder text "网络出错" is returned instead of an address.
     */
    public String getIp(Context context){
        ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String ip = "网络出错";
        if(gprs!=null && gprs.isConnected()){
            // No single manager call gives the mobile-data address, so getIpv4 scans the network
            // interfaces.
            ip=getIpv4();
        } else if(wifi!=null && wifi.isConnected()) {
            ip=getWifiIp(context);
        }
        return ip;
    }

    /**
     * 使用流量获取IP地址
     * @return
     */
    private String getIpv4(){
        // Keeps the last non-loopback, non-link-local IPv4 address over all interfaces; empty if
        // none is found.
        String ipv4 = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress instanceof Inet4Address) {
                        ipv4 = inetAddress.getHostAddress();
                    }
                }
            }

        } catch (SocketException e) {
            // If listing the interfaces throws, whatever was found so far is returned, the empty
            // string when nothing was.
            e.printStackTrace();
        }
        return ipv4;
    }

    /**
     * 使用wifi获取IP地址
     * @param context
     * @return
     */
    private String getWifiIp(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // The IPv4 address comes packed into an int with the first octet in the lowest byte, which
        // intToIp unpacks.
        int i = wifiInfo.getIpAddress();

        return intToIp(i);
    }

    private String intToIp(int i){
        StringBuilder ip = new StringBuilder();
        ip.append((i & 0xff)).append(".");
        ip.append((i >> 8 & 0xff)).append(".");
        ip.append((i >> 16 & 0xff)).append(".");
        ip.append((i >> 24 & 0xff));

        return ip.toString();
    }

    /**
     * 用来判断手机是否ROOT过的。
     * @return
     */
    public static boolean isRoot(Activity activity) {
        // Only the launch where the stored "timeInApp" value equals 1 is checked; any other launch
        // returns false, even on a rooted device.
        boolean rooted = false;
        // Set unconditionally, unlike getDeviceId, replacing any context FileUtil held before.
        FileUtil.getInstance().setContext(activity);
        int time = LocalData.getValue("timeInApp",activity);
        if (time!=1) {
            Console.log("======", "不是第一次启动");
        }else{
            Console.log("=====", "初次启动");
            String binPath = "/system/bin/su";
            String xBinPath = "/system/xbin/su";

            String title = "检测到您的手机已root";
            String message = "终端在 ROOT 条件下如果被恶意应用获取 ROOT 权限后则可以随意访问\n任意应用储存的任何数据，造成数据泄露、数据非法篡改等风险。请选择继续打开应用还是退出应用";
            // Rooted means an su binary exists and GetSign.isCanExecute accepts it; /system/bin is
            // tried first, and the else-if keeps to a single alert when both paths qualify.
            if ((new File(binPath).exists()) && GetSign.isCanExecute(binPath)) {
                Console.log("======", "已经root");
                Alert.showAlert(title,message,true,activity);
                rooted = true;
            }else if ((new File(xBinPath).exists()) && GetSign.isCanExecute(xBinPath)) {
                Console.log("======", "已经root");
                Alert.showAlert(title,message,true,activity);
                rooted = true;
            }else{
                Console.log("======", "没有root");
            }
        }
        return rooted;
    }

    /**
     * 检查模拟器
     * @return
     */
    public static boolean checkSimulator() {
        return false;

    }

    /**
     * 获取网络状态
     * @param context
     * @return
     */

    public static boolean isNetworkAvailable(Context context){
        // Needs both isConnected and the CONNECTED state on the active network; a missing
        // ConnectivityManager or no active network yields false.
        boolean available = false;
        ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager!=null){
            NetworkInfo networkInfo= connectivityManager.getActiveNetworkInfo();
            if(networkInfo!=null){
                if(networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED){
                    available=true;
                }
            }
        }
        return available;
    }

    /**
     * 监听移动网络信号强度
     * @param context
     * @param phoneStateListener
     */
    public static void addListenTelSignalStrengths(Context context, PhoneStateListener phoneStateListener){
        // Registers the caller's listener for signal-strength changes, which stays active until
        // the caller calls listen with LISTEN_NONE; nothing happens when there is no telephony
        // service.
        TelephonyManager tm= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm!=null){
            tm.listen(phoneStateListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }


    /**
     * 获取WiFi信号强度等级
     * @param context
     * @return
     */
    public static int addListenWifiSignalStrengths(Context context){
        // -100 dBm is the fallback when Wi-Fi is not connected, so the returned level is then the
        // lowest one.
        int strength = -100;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi.isConnected()) {
                WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (mWifiManager != null) {
                    WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                    strength= wifiInfo.getRssi();
                }
            }
        }
        // Maps RSSI onto 5 levels, 0 to 4: e.g. -100 gives 0 and a strong signal around -50 gives
        // 4.
        return WifiManager.calculateSignalLevel(strength, 5);
    }

    /**
     * Both receivers ignore the intent's extras and recompute the level through
     * addListenWifiSignalStrengths, so an RSSI change and Wi-Fi turning on or off both deliver a
     * fresh 0–4 level to the listener.
     */
    public static void registerWifiSignalChangeRec(final Context context, final DevicesUtil.WifiSignalChangeListener wifiSignalChangeListener){
        //监听wifi信号强度变化
        context.registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        int signal = DevicesUtil.addListenWifiSignalStrengths(context);
                        wifiSignalChangeListener.callback(signal);
                    }
                },
                new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));

        //监听wifi开启或关闭
        context.registerReceiver(
                new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        int signal = DevicesUtil.addListenWifiSignalStrengths(context);
                        wifiSignalChangeListener.callback(signal);
                    }
                },
                new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    /**
     * Gets the 0–4 Wi-Fi level; calls arrive on the main thread because the receivers are
     * registered without a Handler.
     */
    public interface WifiSignalChangeListener{
        void callback(int leavl);
    }
}
