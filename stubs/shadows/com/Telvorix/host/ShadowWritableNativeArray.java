// Stand-in for React Native's C++ array (a Robolectric shadow, registered in robolectric.properties): pushes go to
// the Java list of ShadowReadableNativeArray; numbers are kept as doubles, as the bridge does.
package com.Telvorix.host;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WritableNativeArray.class)
public class ShadowWritableNativeArray extends ShadowReadableNativeArray {
    @Implementation
    protected static HybridData initHybrid() {
        return null;
    }

    @Implementation
    protected void pushNull() {
        push(null);
    }

    @Implementation
    protected void pushBoolean(boolean value) {
        push(value);
    }

    @Implementation
    protected void pushDouble(double value) {
        push(value);
    }

    @Implementation
    protected void pushInt(int value) {
        push((double) value);
    }

    @Implementation
    protected void pushString(String value) {
        push(value);
    }

    @Implementation
    protected void pushNativeArray(WritableNativeArray value) {
        push(value);
    }

    @Implementation
    protected void pushNativeMap(WritableNativeMap value) {
        push(value);
    }
}
