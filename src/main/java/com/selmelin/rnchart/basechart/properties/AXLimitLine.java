/*
 * Builds the settings for one chart limit line from a React Native ReadableMap. It starts from the
 * field defaults and overwrites a field only when its key is present in the map. The constructor
 * is the only writer, so an instance is fixed once built, and the getters return the values with
 * stored doubles narrowed to float. The label position string is turned into the chart library's
 * LimitLine.LimitLabelPosition, and a nested "textFont" map is passed to AXChartFont.
 */
package com.selmelin.rnchart.basechart.properties;

import android.graphics.Color;

import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.components.LimitLine;

public class AXLimitLine {
    private double limit;
    private String label;
    /**
     * Kept unless "lineColor" is given; colors are read as packed ints with getInt, not parsed
     * from strings.
     */
    private int lineColor = Color.rgb(237, 91, 91);
    private double lineWidth = 2;
    private boolean enabled = true;
    private LimitLine.LimitLabelPosition labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP;
    private AXChartFont textFont = new AXChartFont();
    private int textColor = 0x112233;

    private double xOffset;
    private double yOffset;
    private boolean dashLineEnabled;

    /**
     * A null map is accepted and leaves every default in place. Keys are checked one by one, so a
     * partial map changes only the fields it names.
     */
    public AXLimitLine(ReadableMap map) {
        if (map != null) {
            if (map.hasKey("limit")) {
                limit = map.getDouble("limit");
            }

            if (map.hasKey("label")) {
                label = map.getString("label");
            }

            if (map.hasKey("lineColor")) {
                lineColor = map.getInt("lineColor");
            }

            if (map.hasKey("lineWidth")) {
                lineWidth = map.getDouble("lineWidth");
            }

            if (map.hasKey("enabled")) {
                enabled = map.getBoolean("enabled");
            }

            if (map.hasKey("labelPosition")) {
                String pos = map.getString("labelPosition");
                labelPosition = convertLimitLabelPosition(pos);
            }

            if (map.hasKey("textColor")) {
                textColor = map.getInt("textColor");
            }

            if (map.hasKey("textFont")) {
                textFont = new AXChartFont(map.getMap("textFont"));
            }

            if (map.hasKey("xOffset")) {
                xOffset = map.getDouble("xOffset");
            }

            if (map.hasKey("yOffset")) {
                yOffset = map.getDouble("yOffset");
            }

            if (map.hasKey("dashLineEnabled")) {
                dashLineEnabled = map.getBoolean("dashLineEnabled");
            }
        }
    }

    /**
     * Matches the four corner names exactly and case sensitively. Any other string, and null,
     * falls through to RIGHT_TOP, which is also the field default, so an unknown value acts like
     * an absent one; for example "LeftTop" gives RIGHT_TOP.
     */
    private LimitLine.LimitLabelPosition convertLimitLabelPosition(String pos) {
        return "leftTop".equals(pos) ?
                LimitLine.LimitLabelPosition.LEFT_TOP
                : "leftBottom".equals(pos) ?
                LimitLine.LimitLabelPosition.LEFT_BOTTOM
                : "rightBottom".equals(pos) ?
                LimitLine.LimitLabelPosition.RIGHT_BOTTOM
                : "rightTop".equals(pos) ?
                LimitLine.LimitLabelPosition.RIGHT_TOP
                : LimitLine.LimitLabelPosition.RIGHT_TOP;
    }

    /**
     * Both offsets stay 0 when their keys are absent, and dash drawing stays off.
     */
    public float getXOffset() {
        return (float) xOffset;
    }

    public float getYOffset() {
        return (float) yOffset;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getLimit() {
        return (float) limit;
    }

    public String getLabel() {
        return label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return (float) lineWidth;
    }

    public LimitLine.LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public AXChartFont getTextFont() {
        return textFont;
    }

    public boolean isDashLineEnabled() {
        return dashLineEnabled;
    }
}
