// Stand-in for React Native's C++ map (a Robolectric shadow, registered in robolectric.properties): the values of a
// ReadableNativeMap live in a Java map, and only the native methods are replaced.
package com.Telvorix.host;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

@Implements(ReadableNativeMap.class)
public class ShadowReadableNativeMap {
    @RealObject protected ReadableNativeMap realMap;
    protected final Map<String, Object> values = new LinkedHashMap<>();

    /** Stores a value and drops the Java-side caches the real class fills from the native methods. */
    protected void put(String key, Object value) {
        values.put(key, value);
        ReflectionHelpers.setField(ReadableNativeMap.class, realMap, "mKeys", null);
        ReflectionHelpers.setField(ReadableNativeMap.class, realMap, "mLocalMap", null);
        ReflectionHelpers.setField(ReadableNativeMap.class, realMap, "mLocalTypeMap", null);
    }

    static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof String) return ReadableType.String;
        if (value instanceof ReadableNativeMap) return ReadableType.Map;
        if (value instanceof ReadableNativeArray) return ReadableType.Array;
        throw new IllegalArgumentException("unsupported value " + value.getClass());
    }

    @Implementation
    protected String[] importKeys() {
        return values.keySet().toArray(new String[0]);
    }

    @Implementation
    protected Object[] importValues() {
        return values.values().toArray();
    }

    @Implementation
    protected Object[] importTypes() {
        return values.values().stream().map(ShadowReadableNativeMap::typeOf).toArray();
    }

    @Implementation
    public String toString() {
        return values.toString();
    }
}
