// Stand-in for React Native's C++ key iterator (a Robolectric shadow, registered in robolectric.properties): it walks
// the keys of the Java map that ShadowReadableNativeMap keeps.
package com.Telvorix.host;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReadableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.Iterator;

/**
 * Walks the keys of the Java map that ShadowReadableNativeMap keeps, not native code. initHybrid
 * gives no native handle, and the key iterator is taken from that map on the first call.
 */
@Implements(className = "com.facebook.react.bridge.ReadableNativeMap$ReadableNativeMapKeySetIterator")
public class ShadowReadableNativeMapKeySetIterator {
    @RealObject private Object realIterator;
    private Iterator<String> keys;

    @Implementation
    protected static HybridData initHybrid(ReadableNativeMap map) {
        return null;
    }

    private Iterator<String> keys() {
        if (keys == null) {
            ReadableNativeMap map = ReflectionHelpers.getField(realIterator, "mMap");
            ShadowReadableNativeMap shadow = Shadow.extract(map);
            keys = shadow.values.keySet().iterator();
        }
        return keys;
    }

    @Implementation
    protected boolean hasNextKey() {
        return keys().hasNext();
    }

    @Implementation
    protected String nextKey() {
        return keys().next();
    }
}
