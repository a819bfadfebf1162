package com.selmelin.reactNativePlugin.devices.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.Telvorix.JsSide;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {
    private ConnectivityManager cm;
    private JsSide js;
    private Activity activity;

    /** NetworkUtil listens for JS with a resumed activity, from no recorded status. */
    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        SoLoader.init(app, false);
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        js = new JsSide(app);
        activity = Robolectric.setupActivity(Activity.class);
        js.context.onHostResume(activity);
        NetworkUtil.netStatus = 0;
        NetworkUtil.getInstance().addNetStatusChange(js.context);
    }

    private static NetworkInfo info(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private static void connect(ConnectivityManager cm, boolean wifi, boolean mobile) {
        NetworkInfo w = info(ConnectivityManager.TYPE_WIFI, wifi);
        NetworkInfo m = info(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
        shadowOf(cm).setActiveNetworkInfo(wifi ? w : mobile ? m : null);
    }

    @Test
    public void connectionChangesReachJsNegatedAndUnchangedOnesDoNot() {
        boolean[][] states = {{true, false}, {false, true}, {false, true}, {false, false}};
        for (boolean[] wifiAndMobile : states) {   // WiFi (only recorded), mobile data, unchanged, no network
            connect(cm, wifiAndMobile[0], wifiAndMobile[1]);
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList(-3, -2), js.payloads("NetworkStatusChange"));
    }

    @Test
    public void wifiOnlyDeviceWithoutMobileInfoReportsItsChanges() {
        for (boolean wifi : new boolean[]{true, false, true}) {
            connect(cm, wifi, false);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);   // no mobile radio
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList(-2, -4), js.payloads("NetworkStatusChange"));
    }
}
