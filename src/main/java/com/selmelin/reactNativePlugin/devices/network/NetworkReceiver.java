/*
 * Turns connectivity broadcasts into network-status codes for JavaScript: 1 weak signal, 2 no
 * network, 3 mobile data, 4 WiFi. onReceive reads the active network and the mobile and WiFi
 * network infos. When only one of the two is connected, or neither is, it reports that kind
 * directly. When both are connected, it judges the signal strength of the active type, using
 * getMobileDbm and calculateSignalLevel for mobile data. Every code goes through sendEvenTo, which
 * shares NetworkUtil.netStatus with NetworkUtil and emits only changes.
 */
package com.selmelin.reactNativePlugin.devices.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selmelin.reactNativePlugin.constants.Constants;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {

    public static final String TAG = "==== NetworkReceiver";
    private ReactContext reactContext;
    private WifiManager mWifiManager;
    private ConnectivityManager connMgr;
    public NetworkReceiver(ReactContext reactContext){
        this.reactContext = reactContext;
        // Either service can be null; onReceive checks connMgr before use, and the WiFi path
        // checks mWifiManager.
        mWifiManager =(WifiManager) reactContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connMgr =(ConnectivityManager)reactContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: 1");
        if(connMgr!=null){
            Log.d(TAG, "onReceive: 2");
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            // A missing or unavailable active network goes to the else branch and reports 2.
            if (info != null&& info.isAvailable()) {
                Log.d(TAG, "onReceive: 4");
                NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A device without a mobile radio has no mobile info: it counts as not connected.
                boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();

                // 双重判断: 3 数据网络, 4 WiFi, 2 无网
                if (dataConnected && !wifiNetworkInfo.isConnected()) {
                    sendEvenTo(3);
                } else if (!dataConnected && wifiNetworkInfo.isConnected()) {
                    sendEvenTo(4);
                } else if (!dataConnected && !wifiNetworkInfo.isConnected()){
                    sendEvenTo(2);
                }else{
                    // 单重判断
                    int type = info.getType();
                    // 判断手机连接的网络类型
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        // getMobileDbm returns -1 when no reading is available;
                        // calculateSignalLevel turns that into (-1+113)/2 = 56 asu, level 3, so no
                        // weak-signal event follows.
                        int datadbm = getMobileDbm(context);
                        Log.d(TAG, "onReceive mobileDbm: "+datadbm);
                        int singal = calculateSignalLevel(datadbm);
                        if(singal != -1){
                            // Only a weak level (1) is reported; a medium or strong signal sends
                            // nothing, so the stored status stays as it was.
                            if(singal<=1){
                                sendEvenTo(1);
                            }
                        }

                    } else if (type == ConnectivityManager.TYPE_WIFI) {
                        if(mWifiManager!=null){
                            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                            // Buckets the RSSI into five levels, 0 to 4; levels 0 and 1 count as
                            // weak and report 1.
                            int singal = WifiManager.calculateSignalLevel(wifiInfo.getRssi(),5 );
                            if(singal<=1){
                                sendEvenTo(1);
                            }
                        }
                    }
                }

            }else {
                // 无网络
                Log.d(TAG, "onReceive: 3");
                sendEvenTo(2);
            }

        }
    }

    // 首次只记录网络状态，之后状态变化时以负值通知 JS
    private void sendEvenTo(int netstatus){
        // 0 means no status recorded yet; the first code is only stored, not emitted.
        if(NetworkUtil.netStatus == 0){
            Log.d(TAG, "sendEvenTo: 初始化网络状态:"+netstatus);
            NetworkUtil.netStatus = netstatus;
        }else if(NetworkUtil.netStatus!=netstatus){
            // The code is negated before emitting: a change from WiFi (4) to mobile data (3) emits
            // -3 and stores 3. A repeat of the stored code emits nothing.
            sendEvent(reactContext,Constants.NETWORK_STATUS_CHANGE,0-netstatus);
            NetworkUtil.netStatus = netstatus;
        }
    }
    // 获取信号强度
    public int getMobileDbm(Context context) {
        // -1 stays as the result when the service is missing, the API level is below 17,
        // coarse-location permission is not granted or no registered cell is found.
        int dbm = -1;
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    List<CellInfo> cellInfoList = tm.getAllCellInfo();
                    if (cellInfoList != null) {
                        // Only the registered (serving) cell counts; neighbouring cells in the list
                        // are skipped.
                        for (CellInfo cellInfo : cellInfoList) {
                            if (!cellInfo.isRegistered()) {
                                continue;
                            }
                            // If several cells are registered, the last one in the list wins; a
                            // cell of another type leaves dbm unchanged.
                            if (cellInfo instanceof CellInfoGsm) {
                                CellSignalStrengthGsm cellSignalStrengthGsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                                dbm = cellSignalStrengthGsm.getDbm();
                            } else if (cellInfo instanceof CellInfoCdma) {
                                CellSignalStrengthCdma cellSignalStrengthCdma = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                                dbm = cellSignalStrengthCdma.getDbm();
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cellInfo instanceof CellInfoWcdma) {
                                CellSignalStrengthWcdma cellSignalStrengthWcdma = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                                 dbm = cellSignalStrengthWcdma.getDbm();
                            } else if (cellInfo instanceof CellInfoLte) {
                                CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) cellInfo).getCellSignalStrength();
                                dbm = cellSignalStrengthLte.getDbm();
                            }
                        }
                    }
                }
            }
        }
        return dbm;
    }
    /**
     * 计算信号强度
     * @param rssi 信号强度 dBm
     * @return 1 弱, 2 中, 3 强, -1 未知
     */
    private int calculateSignalLevel(int rssi) {
        // Converts dBm to asu with integer division that truncates toward zero. -113 gives 0 and
        // -111 gives 1, both weak (1); -109 gives 2, medium (2); -51 gives 31, strong (3); -115
        // gives -1, which matches no case and returns -1.
        int asu = (rssi + 113) / 2;
        int returnResult = -1;

        if (asu != 0 && asu != 1) {
            if (asu > 1 && asu <= 30) {
                returnResult = 2;
            } else if (asu >= 31 && asu != 99) {
                returnResult = 3;
            }
        } else {
            returnResult = 1;
        }

        return returnResult;
    }
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           int msg) {
        // Emits eventName with the integer payload through the RCTNativeAppEventEmitter JavaScript
        // module of the given context.
        reactContext
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(eventName, msg);
    }
}
