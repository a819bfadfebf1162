// Stand-in for React Native's C++ map (a Robolectric shadow, registered in robolectric.properties): writes go to the
// Java map of ShadowReadableNativeMap; numbers are kept as doubles, as the bridge does.
package com.Telvorix.host;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Each write goes into ShadowReadableNativeMap's Java map and clears the real object's caches, not
 * native storage. mergeNativeMap copies the source shadow's entries one by one, so a later key
 * overwrites an earlier one.
 */
@Implements(WritableNativeMap.class)
public class ShadowWritableNativeMap extends ShadowReadableNativeMap {
    @Implementation
    protected static HybridData initHybrid() {
        return null;
    }

    @Implementation
    protected void putBoolean(String key, boolean value) {
        put(key, value);
    }

    @Implementation
    protected void putDouble(String key, double value) {
        put(key, value);
    }

    @Implementation
    protected void putInt(String key, int value) {
        put(key, (double) value);
    }

    @Implementation
    protected void putString(String key, String value) {
        put(key, value);
    }

    @Implementation
    protected void putNull(String key) {
        put(key, null);
    }

    @Implementation
    protected void putNativeMap(String key, WritableNativeMap value) {
        put(key, value);
    }

    @Implementation
    protected void putNativeArray(String key, WritableNativeArray value) {
        put(key, value);
    }

    @Implementation
    protected void mergeNativeMap(ReadableNativeMap source) {
        ShadowReadableNativeMap other = Shadow.extract(source);
        other.values.forEach(this::put);
    }
}
