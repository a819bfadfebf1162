/*
 * Reads a zoom state from a React Native ReadableMap: an x and y scale and an x and y translation.
 * Absent keys or a null map leave both scales at 1 and both translations at 0, and the getters
 * return each value narrowed to float.
 */
package com.selmelin.rnchart.basechart.properties;

import com.facebook.react.bridge.ReadableMap;

public class AXZoomPropTypes {
    private double scaleX = 1;
    private double scaleY = 1;
    private double transX = 0;
    private double transY = 0;

    public AXZoomPropTypes(ReadableMap value) {
        if (value != null) {
            if (value.hasKey("scaleX")) {
                scaleX = value.getDouble("scaleX");
            }

            if (value.hasKey("scaleY")) {
                scaleY = value.getDouble("scaleY");
            }

            if (value.hasKey("transX")) {
                transX = value.getDouble("transX");
            }

            if (value.hasKey("transY")) {
                transY = value.getDouble("transY");
            }
        }
    }

    public float getScaleX() {
        return (float) scaleX;
    }

    public float getScaleY() {
        return (float) scaleY;
    }

    public float getTransX() {
        return (float) transX;
    }

    public float getTransY() {
        return (float) transY;
    }
}
