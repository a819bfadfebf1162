/*
 * Reads an integer circle radius and a packed-int circle color from a React Native ReadableMap.
 * Both stay 0 when the map is null or the key is absent.
 */
package com.selmelin.rnchart.basechart.properties;

import com.facebook.react.bridge.ReadableMap;

public class AXSelectXStyle {
    private int circleRadius;
    private int circleColor;

    public AXSelectXStyle(ReadableMap value) {
        if (value != null) {
            if (value.hasKey("circleRadius")) {
                circleRadius = value.getInt("circleRadius");
            }

            if (value.hasKey("circleColor")) {
                circleColor = value.getInt("circleColor");
            }
        }
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public int getCircleColor() {
        return circleColor;
    }
}
