/*
 * Holds one chart axis's display settings, read from a React Native ReadableMap. The constructor
 * copies only the keys present in the map, so each absent key keeps the field's declared default,
 * and a null map leaves every default in place. Getters hand the values out, narrowing stored
 * doubles to float. Two getters substitute fallbacks: the title colour falls back to the label
 * colour, and a missing title font becomes a fresh default font. Limit lines are built element by
 * element into an array that is empty rather than null when none are given.
 */
package com.selmelin.rnchart.basechart.properties;

import android.graphics.Color;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public class AXBaseAxisPropTypes {

    /**
     * Stays -1 unless the map or setGridLineWidth supplies a width, and getGridLineWidth then
     * returns -1f.
     */
    private double gridLineWidth = -1;
    /**
     * 0x112233 marks the title colour as unset: getTitleTextColor compares against this exact
     * value and returns labelTextColor instead.
     */
    private int titleTextColor = 0x112233;
    private int gridLineColor = 0x112233;
    private int labelTextColor = Color.BLACK;
    private boolean drawLabelsEnabled = true;
    /**
     * Both offsets start as NaN, and the float cast in their getters keeps NaN, so an offset
     * missing from the map reads back as Float.NaN.
     */
    private double yOffset = Double.NaN;
    private double xOffset = Double.NaN;
    private boolean forceLabelsEnabled = false;
    private int labelCount = 6;
    private boolean enabled = true;
    /**
     * Null unless labelFont is in the map; getLabelFont returns it as is, with no default
     * substitution.
     */
    private AXChartFont labelFont;
    /**
     * Grid lines and the axis line are off unless the map turns them on, because boolean fields
     * default to false.
     */
    private boolean drawGridLinesEnabled;
    private boolean drawAxisLineEnabled;
    private int axisLineColor = 0x112233;
    private double axisLineWidth = -1;
    private boolean drawGridDashEnabled;
    private String title;
    private double xTitleOffset;
    private double yTitleOffset;
    private AXChartFont titleFont;
    private AXLimitLine[] limitLines = new AXLimitLine[0];

    public AXBaseAxisPropTypes(ReadableMap config){
        if (config == null) {
            return;
        }
        if(config.hasKey("enabled"))
            this.enabled = config.getBoolean("enabled");
        if(config.hasKey("labelFont"))
            this.labelFont = new AXChartFont(config.getMap("labelFont"));
        if(config.hasKey("drawAxisLineEnabled"))
            this.drawAxisLineEnabled = config.getBoolean("drawAxisLineEnabled");
        if(config.hasKey("drawGridLinesEnabled"))
            this.drawGridLinesEnabled = config.getBoolean("drawGridLinesEnabled");
        if(config.hasKey("axisLineColor"))
            this.axisLineColor = config.getInt("axisLineColor");
        if(config.hasKey("axisLineWidth"))
            this.axisLineWidth = config.getDouble("axisLineWidth");
        if(config.hasKey("labelCount"))
            this.labelCount = config.getInt("labelCount");
        if(config.hasKey("forceLabelsEnabled"))
            this.forceLabelsEnabled = config.getBoolean("forceLabelsEnabled");
        if(config.hasKey("xOffset"))
            this.xOffset = config.getDouble("xOffset");
        if(config.hasKey("yOffset"))
            this.yOffset = config.getDouble("yOffset");
        if(config.hasKey("yOffset"))
            this.yOffset = config.getDouble("yOffset");
        if(config.hasKey("drawLabelsEnabled"))
            this.drawLabelsEnabled = config.getBoolean("drawLabelsEnabled");
        if(config.hasKey("labelTextColor"))
            this.labelTextColor = config.getInt("labelTextColor");
        if(config.hasKey("drawGridDashEnabled"))
            this.drawGridDashEnabled = config.getBoolean("drawGridDashEnabled");
        if(config.hasKey("gridLineColor"))
            this.gridLineColor = config.getInt("gridLineColor");
        if(config.hasKey("title"))
            this.title = config.getString("title");
        if(config.hasKey("xTitleOffset"))
            this.xTitleOffset = config.getDouble("xTitleOffset");
        if(config.hasKey("yTitleOffset"))
            this.yTitleOffset = config.getDouble("yTitleOffset");
        // titleFont stays null when absent, and getTitleFont then builds a default AXChartFont.
        if(config.hasKey("titleFont"))
            this.titleFont = new AXChartFont(config.getMap("titleFont"));
        if(config.hasKey("titleTextColor"))
            this.titleTextColor = config.getInt("titleTextColor");
        if(config.hasKey("gridLineWidth"))
            this.gridLineWidth = config.getDouble("gridLineWidth");
        if(config.hasKey("limitLines"))
            this.limitLines = convertLimitLines(config.getArray("limitLines"));
    }

    /**
     * Builds one AXLimitLine per map element, keeping the same order, so three maps produce
     * lines[0..2] from getMap(0), getMap(1) and getMap(2). A zero-length array gives a zero-length
     * result.
     */
    private AXLimitLine[] convertLimitLines(ReadableArray limitLines) {
        int len = limitLines.size();
        AXLimitLine[] lines = new AXLimitLine[len];
        for (int i = 0; i < len; i++) {
            lines[i] = new AXLimitLine(limitLines.getMap(i));
        }
        return lines;
    }

    // right = 2, left = 1, top = 4, bottom = 3, otherwise -1
    protected int convertTitlePosition(String titlePosition) {
        return "right".equals(titlePosition) ? 2 :
                "left".equals(titlePosition) ? 1 :
                        "top".equals(titlePosition) ? 4 :
                                "bottom".equals(titlePosition) ? 3 : -1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AXChartFont getLabelFont() {
        return labelFont;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLinesEnabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLineEnabled;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /**
     * The double is narrowed to float, and with no axisLineWidth key this returns -1f.
     */
    public float getAxisLineWidth() {
        return (float) axisLineWidth;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabelsEnabled;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public float getYOffset() {
        return (float) yOffset;
    }

    public float getXOffset() {
        return (float) xOffset;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabelsEnabled;
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    public boolean isDrawGridDashEnabled() {
        return drawGridDashEnabled;
    }

    public String getTitle() {
        return title;
    }

    public int getGridLineColor() {
        return gridLineColor;
    }

    public float getYTitleOffset() {
        return (float) yTitleOffset;
    }

    public float getXTitleOffset() {
        return (float) xTitleOffset;
    }

    public int getTitleTextColor() {
        // With titleTextColor never set this returns labelTextColor, which is Color.BLACK by
        // default. Any other explicit value is returned as given, but an explicit 0x112233 is
        // treated the same as unset.
        return titleTextColor == 0x112233 ? labelTextColor : titleTextColor;
    }

    public AXChartFont getTitleFont() {
        // When no title font was given, each call builds a new default AXChartFont with size 12
        // and no family, so repeated calls return distinct objects.
        return titleFont == null ? new AXChartFont() : titleFont;
    }

    public float getGridLineWidth() {
        return (float) gridLineWidth;
    }

    /**
     * The only setter in the class; it replaces the width after construction, and can also set it
     * back to -1.
     */
    public void setGridLineWidth(double gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public AXLimitLine[] getLimitLines() {
        return limitLines;
    }
}
