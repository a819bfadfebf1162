// Stand-in for React Native's C++ array (a Robolectric shadow, registered in robolectric.properties): the values of a
// ReadableNativeArray live in a Java list, and only the native methods are replaced.
package com.Telvorix.host;

import com.facebook.react.bridge.ReadableNativeArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@Implements(ReadableNativeArray.class)
public class ShadowReadableNativeArray {
    @RealObject protected ReadableNativeArray realArray;
    protected final List<Object> values = new ArrayList<>();

    /** Appends a value and drops the Java-side caches the real class fills from the native methods. */
    protected void push(Object value) {
        values.add(value);
        ReflectionHelpers.setField(ReadableNativeArray.class, realArray, "mLocalArray", null);
        ReflectionHelpers.setField(ReadableNativeArray.class, realArray, "mLocalTypeArray", null);
    }

    @Implementation
    protected Object[] importArray() {
        return values.toArray();
    }

    @Implementation
    protected Object[] importTypeArray() {
        return values.stream().map(ShadowReadableNativeMap::typeOf).toArray();
    }

    @Implementation
    protected int sizeNative() {
        return values.size();
    }

    @Implementation
    public String toString() {
        return values.toString();
    }
}
