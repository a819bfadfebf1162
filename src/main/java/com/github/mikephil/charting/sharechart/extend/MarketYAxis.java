package com.github.mikephil.charting.sharechart.extend;

import com.github.mikephil.charting.components.YAxis;

/**
 * Y axis of the market charts, read by MarketYAxisRenderer.
 */
public class MarketYAxis extends YAxis {

    /**
     * NaN means no base value: the axis computes its labels as usual.
     */
    private float baseValue = Float.NaN;
    private boolean showBaseValueAndMaxmin;
    private String mintext;
    private int[] textColors;

    public float getBaseValue() {
        return baseValue;
    }

    /**
     * Labels run from the minimum through this value, e.g. the previous close.
     */
    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public boolean isShowBaseValueAndMaxmin() {
        return showBaseValueAndMaxmin;
    }

    /**
     * Shows only three labels: maximum, base value and minimum.
     */
    public void setShowBaseValueAndMaxmin(boolean show) {
        showBaseValueAndMaxmin = show;
    }

    public String getMintext() {
        return mintext;
    }

    /**
     * When not empty, replaces the bottom label of a two-label axis.
     */
    public void setMintext(String mintext) {
        this.mintext = mintext;
    }

    public int[] getTextColors() {
        return textColors;
    }

    /**
     * Label colours, cycled by label index; null keeps the axis text colour.
     */
    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
    }
}
