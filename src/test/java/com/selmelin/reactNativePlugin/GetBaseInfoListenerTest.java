package com.selmelin.reactNativePlugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.selmelin.reactNativePlugin.devices.network.NetworkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The listeners the JS side adds (screenshots, phone and WiFi signal, network status) and getNewWorkStateAndNoti. */
@RunWith(RobolectricTestRunner.class)
public class GetBaseInfoListenerTest {
    private ModuleHost host;
    private ConnectivityManager connectivity;

    /** The media store's images, newest first; an insert notifies observers as the media store does. */
    public static class Images extends ContentProvider {
        private final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    builder.add(row[Arrays.asList(ROW).indexOf(column)]);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(0, new Object[]{values.get(ROW[0]), values.get(ROW[1]), values.get(ROW[2])});
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        static final String[] ROW = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED};
    }

    @Before
    public void setUp() {
        host = new ModuleHost();
        connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void connect(boolean wifi, boolean mobile) {
        NetworkInfo w = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo m = ShadowNetworkInfo.newInstance(mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, mobile ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
        shadowOf(connectivity).setActiveNetworkInfo(wifi ? w : mobile ? m : null);
    }

    @Test
    public void aNewScreenshotSendsOneEvent() {
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        host.module.setTakeScreenShotNotify();

        String path = "/sdcard/Pictures/Screenshots/Screenshot_20240101.png";
        ContentValues row = new ContentValues();
        row.put(Images.ROW[0], path);
        row.put(Images.ROW[1], "Screenshot_20240101.png");
        row.put(Images.ROW[2], System.currentTimeMillis() / 1000);
        host.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        host.app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ModuleHost.until(() -> true);

        assertEquals(Collections.singletonList(path), host.js.payloads("ScreenShot"));
    }

    @Test
    public void phoneSignalChangeSendsItsLevel() {
        host.module.addPhoneSignalChangeListen(new JsPromise());
        SignalStrength strength = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                CellSignalStrengthLteBuilder.newBuilder().setRsrp(-90).setRssi(-60).build())).build();
        shadowOf(host.activity.getSystemService(TelephonyManager.class)).setSignalStrength(strength);
        ModuleHost.until(() -> true);

        assertEquals(Collections.singletonList(String.valueOf(strength.getLevel())), host.js.payloads("PhoneSignalStrengths"));
    }

    @Test
    public void wifiSignalChangeSendsItsLevel() {
        host.module.addWifiSinalChangeListener();
        connect(true, false);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-60);
        shadowOf(host.app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        host.app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        ModuleHost.until(() -> true);

        assertEquals(Collections.singletonList(String.valueOf(WifiManager.calculateSignalLevel(-60, 5))),
                host.js.payloads("WifiSignalStrengths"));
    }

    @Test
    public void listeningTwiceKeepsOneReceiverThatPausesResumesAndIsRemoved() {
        String event = (String) host.module.getConstants().get("NET_CHANGE");
        NetworkUtil.netStatus = 4;   // WiFi recorded before
        host.module.addNetStatusListener();
        host.module.addNetStatusListener();   // e.g. after a reload
        host.js.context.onHostPause();
        host.js.context.onHostResume(host.activity);
        connect(false, true);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ModuleHost.until(() -> true);
        assertEquals(Collections.singletonList(-3), host.js.payloads(event));

        host.module.removeNetStatusListener();
        connect(false, false);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.js.context.onHostPause();
        host.js.context.onHostResume(host.activity);   // a removed receiver is not registered again
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ModuleHost.until(() -> true);
        assertEquals(Collections.singletonList(-3), host.js.payloads(event));
    }

    @Test
    public void networkStateIsTrueWhenConnectedAndFalseWithTheToastWhenNot() {
        connect(true, false);
        JsPromise connected = new JsPromise();
        host.module.getNewWorkStateAndNoti("no network", connected);
        assertEquals(true, connected.await().value);
        assertEquals(null, ShadowToast.getLatestToast());

        connect(false, false);
        JsPromise disconnected = new JsPromise();
        host.module.getNewWorkStateAndNoti("no network", disconnected);
        assertEquals(false, disconnected.await().value);
        assertEquals("no network", ShadowToast.getTextOfLatestToast());
    }
}
