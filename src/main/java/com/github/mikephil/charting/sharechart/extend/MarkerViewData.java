/*
 * Holds one row of marker text: either a value row (label, formatted data, percent, color, raw
 * value) or a header row carrying only the x-axis text and, optionally, a color.
 */
package com.github.mikephil.charting.sharechart.extend;

import android.text.TextUtils;

public class MarkerViewData {

    private String label;
    private String data;
    private int    color;
    private String xAxis;
    private String percent;
    private float  value;

    public MarkerViewData(String label, String data, int color, float value, String percent) {
        this.label = label;
        this.data = data;
        this.color = color;
        this.percent = percent;
        this.value = value;
    }

    public MarkerViewData(String xAxis) {
        this.xAxis = xAxis;
    }

    public MarkerViewData(String xAxis, int color){
        this.xAxis = xAxis;
        this.color = color;
    }

    /**
     * Label, data and percent read back as empty strings when null, so callers can measure or draw
     * them directly; getXAxis does not, and color stays 0 unless a constructor sets it.
     */
    public String getLabel() { //label
        return label == null ? "" : label;
    }

    public String getData() {  //value
        return data == null ? "" : data;
    }

    public String getPercent() {
        return percent == null ? "" : percent;
    }

    public String getXAxis() {
        return xAxis;
    }

    public int getColor() {
        return color;
    }

    public boolean showPercent(){
        return !TextUtils.isEmpty(percent);
    }

    public float getValue(){
        return value;
    }

    public boolean showLabel(){
        return !TextUtils.isEmpty(label);
    }
}
