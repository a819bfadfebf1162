/*
 * A bar data set whose x bounds can be set directly, overriding what the entries give until the
 * bounds are computed again.
 */
package com.github.mikephil.charting.sharechart.extend;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class MarketBarDataSet extends BarDataSet {

    public MarketBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setXMinMax(float xMin, float xMax) {
        mXMin = xMin;
        mXMax = xMax;
    }

}
