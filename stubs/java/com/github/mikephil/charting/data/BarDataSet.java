// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars. Stacked entries count their positive and negative sums in the y bounds. Stack labels
 * name the segments in the legend; stack colours colour the segments' value texts.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int mHighLightAlpha = 120;
    private String[] mStackLabels;
    private int[] mStackColors;

    public BarDataSet(List<BarEntry> values, String label) { super(values, label); }

    @Override
    public DataSet<BarEntry> copy() {
        BarDataSet copy = new BarDataSet(new ArrayList<>(mValues), getLabel());
        copy.mColors = mColors;
        return copy;
    }

    @Override
    protected void calcMinMax(BarEntry e) {
        if (e == null || Float.isNaN(e.getY())) {
            return;
        }
        calcMinMaxX(e);
        if (e.isStacked()) {
            mYMin = Math.min(mYMin, -e.getNegativeSum());
            mYMax = Math.max(mYMax, e.getPositiveSum());
        } else {
            calcMinMaxY(e);
        }
    }

    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }

    public int getHighLightAlpha() { return mHighLightAlpha; }

    public void setStackLabels(String[] labels) { mStackLabels = labels; }

    public String[] getStackLabels() { return mStackLabels; }

    public void setStackColors(int[] colors) { mStackColors = colors; }

    public int[] getStackColors() { return mStackColors; }
}
