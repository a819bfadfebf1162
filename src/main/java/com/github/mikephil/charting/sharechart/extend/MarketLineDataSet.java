/*
 * A line data set that lets callers pin its x bounds, leaves NaN y values out of the y range, and
 * can dash its highlight line.
 */
package com.github.mikephil.charting.sharechart.extend;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class MarketLineDataSet extends LineDataSet {

    public MarketLineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setXMinMax(float xMin, float xMax) {
        mXMin = xMin;
        mXMax = xMax;
    }

    /**
     * When no entry has a real y value, the min stays at Float.MAX_VALUE; it is turned into NaN
     * and then into the range 0 to 1, so an all-NaN series still gets a finite axis.
     */
    @Override
    public void calcMinMax() {
        super.calcMinMax();

        if (mYMin == Float.MAX_VALUE) {
            mYMin = Float.NaN;
            mYMax = Float.NaN;
        }

        if (Float.isNaN(mYMin)) {
            mYMin = 0f;
            mYMax = 1f;
        }
    }

    // y为NaN的点不参与y的最值计算
    @Override
    protected void calcMinMax(Entry e) {

        if (e != null) {

            calcMinMaxX(e);

            // 有可能全部sma = Nan
            if (!Float.isNaN(e.getY())) {
                calcMinMaxY(e);
            }
        }
    }

    /**
     * mHighlightDashPathEffect.
     *
     * @param intervals 线段与空白的长度
     * @param phase     偏移量
     */
    public void enableDashedHighlightLine(float[] intervals, float phase) {
        mHighlightDashPathEffect = new DashPathEffect(intervals, phase);
    }

}
