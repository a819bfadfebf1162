// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/**
 * Vertical bars; the x axis reaches half a bar beyond the outer bars and the y axis includes 0.
 */
public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {

    public BarChart(Context context) { super(context); }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mHighlighter = new BarHighlighter(this);
    }

    @Override
    protected void calcMinMax() { calcAxisRanges(mData.getBarWidth() / 2f, true); }

    @Override
    public BarData getBarData() { return mData; }

    /**
     * Groups the bars of the data already set (see BarData.groupBars) and redraws.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            return;
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
        invalidate();
    }
}
