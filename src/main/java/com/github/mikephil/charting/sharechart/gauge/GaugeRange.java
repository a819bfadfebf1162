/*
 * A single colored gauge segment whose percent GaugeAxis sets to num divided by the sum of all
 * ranges.
 */
package com.github.mikephil.charting.sharechart.gauge;

public class GaugeRange {
    public final int color;
    public final float num;
    public float percent;
    public final String label;

    public GaugeRange( int color,float num ){
        this.color = color;
        this.num = num;
        label = "";
    }
}
