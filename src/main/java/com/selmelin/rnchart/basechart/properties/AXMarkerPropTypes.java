/*
 * Collects the options for a chart marker from a React Native ReadableMap: a type string, several
 * packed-int colors, visibility flags, a font and a border radius. Each key overwrites its field
 * only when present. The chosen type also resets two defaults before the remaining keys are read,
 * so explicit keys still win over it. Values are set once in the constructor and then only read
 * through getters, with borderRadius narrowed to float.
 */
package com.selmelin.rnchart.basechart.properties;

import com.facebook.react.bridge.ReadableMap;

public class AXMarkerPropTypes {

    private String type = "rectangle";
    private boolean drawAllTipsEnabled = true;
    private boolean labelEnabled = true;
    private boolean xAxisLabelEnabled = true;
    private boolean valueEnabled = true;
    private boolean showSeparationLine = true;
    private boolean enabled = true;

    private boolean percentEnabled = false;
    private int color = 0x55FFFFFF;
    private AXChartFont font = new AXChartFont();
    private int borderColor = 0;
    private int positiveColor = 0x112233;
    private int negativeColor = 0x112233;
    private int labelColor = 0x112233;

    private int xAxisLabelColor = 0x112233;
    /**
     * This default of 5 survives only for the "balloon" type or a null map; every other type
     * resets it in the constructor.
     */
    private double borderRadius = 5;

    /**
     * With a null map nothing runs, not even the type check below. The marker then keeps type
     * "rectangle", xAxisLabelEnabled true and borderRadius 5.
     */
    public AXMarkerPropTypes(ReadableMap value) {
        if (value != null) {
            if (value.hasKey("enabled")) {
                enabled = value.getBoolean("enabled");
            }

            if (value.hasKey("font")) {
                font = new AXChartFont(value.getMap("font"));
            }

            // The type has to be read before the type-dependent step below, because that step
            // looks at the final type.
            if (value.hasKey("type")) {
                type = value.getString("type");
            }

            // Type-dependent defaults: "balloon" turns the x-axis label off, and any other type
            // drops the radius to 0. The xAxisLabelEnabled and borderRadius keys are read after
            // this, so they override it. For example {type:"rectangle"} gives radius 0,
            // {type:"rectangle", borderRadius:8} gives 8, and {type:"balloon"} keeps 5 with the
            // x-axis label off.
            if (type.equals("balloon")) {
                xAxisLabelEnabled = false;
            } else {
                borderRadius = 0;
            }

            if (value.hasKey("color")) {
                color = value.getInt("color");
            }

            if (value.hasKey("positiveColor")) {
                positiveColor = value.getInt("positiveColor");
            }

            if (value.hasKey("negativeColor")) {
                negativeColor = value.getInt("negativeColor");
            }

            if (value.hasKey("borderColor")) {
                borderColor = value.getInt("borderColor");
            }

            if (value.hasKey("xAxisLabelEnabled")) {
                xAxisLabelEnabled = value.getBoolean("xAxisLabelEnabled");
            }

            if (value.hasKey("labelEnabled")) {
                labelEnabled = value.getBoolean("labelEnabled");
            }

            if (value.hasKey("drawAllTipsEnabled")) {
                drawAllTipsEnabled = value.getBoolean("drawAllTipsEnabled");
            }

            if (value.hasKey("labelColor")) {
                labelColor = value.getInt("labelColor");
            }

            if (value.hasKey("showSeparationLine")) {
                showSeparationLine = value.getBoolean("showSeparationLine");
            }

            if (value.hasKey("valueEnabled")) {
                valueEnabled = value.getBoolean("valueEnabled");
            }

            if (value.hasKey("percentEnabled")) {
                percentEnabled = value.getBoolean("percentEnabled");
            }

            if (value.hasKey("xAxisLabelColor")) {
                xAxisLabelColor = value.getInt("xAxisLabelColor");
            }

            if (value.hasKey("borderRadius")) {
                borderRadius = value.getDouble("borderRadius");
            }
        }
    }

    public AXChartFont getFont() {
        return font;
    }

    public String getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public int getNegativeColor() {
        return negativeColor;
    }

    public int getPositiveColor() {
        return positiveColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public boolean isDrawAllTipsEnabled() {
        return drawAllTipsEnabled;
    }

    public boolean isLabelEnabled() {
        return labelEnabled;
    }

    public boolean isXAxisLabelEnabled() {
        return xAxisLabelEnabled;
    }

    public boolean isPercentEnabled() {
        return percentEnabled;
    }

    public boolean isValueEnabled() {
        return valueEnabled;
    }

    public boolean isShowSeparationLine() {
        return showSeparationLine;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public int getXAxisLabelColor() {
        return xAxisLabelColor;
    }

    public float getBorderRadius() {
        return (float) borderRadius;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
