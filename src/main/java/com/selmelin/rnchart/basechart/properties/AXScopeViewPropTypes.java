/*
 * Reads the options for a scope view from a React Native ReadableMap: height, selection rectangle
 * and thumb colors, thumb size and an enabled flag. Each field keeps its default when its key is
 * absent or the map is null. Height and size are stored as doubles and narrowed to float by the
 * getters.
 */
package com.selmelin.rnchart.basechart.properties;

import com.facebook.react.bridge.ReadableMap;

public class AXScopeViewPropTypes {
    private double height = 30;
    private int selectRectColor = 0x9B4BACC6;
    private int thumbColor = 0x9B4BACC6;
    private double thumbSize = 10;
    /**
     * Off by default, so a missing map or a missing "enabled" key leaves the scope view disabled.
     */
    private boolean enabled = false;

    public AXScopeViewPropTypes(ReadableMap value) {
        if (value != null) {
            if (value.hasKey("enabled")) {
                enabled = value.getBoolean("enabled");
            }

            if (value.hasKey("height")) {
                height = value.getDouble("height");
            }

            if (value.hasKey("selectRectColor")) {
                selectRectColor = value.getInt("selectRectColor");
            }

            if (value.hasKey("thumbColor")) {
                thumbColor = value.getInt("thumbColor");
            }

            if (value.hasKey("thumbSize")) {
                thumbSize = value.getDouble("thumbSize");
            }
        }
    }

    public float getHeight() {
        return (float) height;
    }

    public int getSelectRectColor() {
        return selectRectColor;
    }

    public int getThumbColor() {
        return thumbColor;
    }

    public float getThumbSize() {
        return (float) thumbSize;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
