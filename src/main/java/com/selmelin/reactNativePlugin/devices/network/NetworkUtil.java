/*
 * Holds one shared NetworkUtil that ties a NetworkReceiver to the React host lifecycle.
 * addNetStatusChange creates the receiver and a listener that registers it with the current
 * activity on resume and unregisters it on pause. removeNetStatusListen detaches both. The static
 * netStatus holds the last reported code, which NetworkReceiver reads and writes.
 */
package com.selmelin.reactNativePlugin.devices.network;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;

public class NetworkUtil {
    public static final String TAG = "=== NetworkUtil";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NetworkUtil networkUtil;
    private NetworkReceiver networkReceiver ;
    /**
     * 0 means no status recorded yet; NetworkReceiver stores its first code here without emitting
     * it.
     */
    public static int netStatus = 0;
    private LifecycleEventListener listener;
    public static NetworkUtil getInstance(){
        if(networkUtil == null){
            synchronized (NetworkUtil.class){
                if(networkUtil == null){
                    networkUtil = new NetworkUtil();
                }
            }
        }
        return networkUtil;
    }
    public void addNetStatusChange(ReactContext reactContext){
        // The activity is captured once for both callbacks; without a current activity nothing is
        // registered and any earlier listener stays in place.
        final Activity currentActivity = reactContext.getCurrentActivity();
        if(currentActivity!=null){
            // Listening again first stops the earlier listener and its receiver.
            removeNetStatusListen(reactContext);
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkReceiver(reactContext);
            Log.d(TAG, "addNetStatusChange: 1");

            listener = new LifecycleEventListener() {
                @Override
                public void onHostResume() {
                    Log.d(TAG, "addNetStatusChange: 2");
                    currentActivity.registerReceiver(networkReceiver, intentFilter);
                }

                @Override
                public void onHostPause() {
                    Log.d(TAG, "addNetStatusChange: 3");
                    currentActivity.unregisterReceiver(networkReceiver);
                }

                @Override
                public void onHostDestroy() {

                }
            };
            reactContext.addLifecycleEventListener(listener);
        }
    }
    /**
     * Detaches the lifecycle listener and unregisters the receiver when it is registered (while the host is resumed),
     * so no event follows.
     */
    public void removeNetStatusListen(ReactContext reactContext){
        if(listener!=null){
            Log.d(TAG, "removeNetStatusListen: ");
            reactContext.removeLifecycleEventListener(listener);
            // Calling onHostPause unregisters the receiver. When the receiver is not registered,
            // unregisterReceiver throws IllegalArgumentException, which is ignored here. The
            // listener field is kept, so a later call takes the same path.
            try { listener.onHostPause(); } catch (IllegalArgumentException alreadyUnregistered) { }
        }
    }
}
