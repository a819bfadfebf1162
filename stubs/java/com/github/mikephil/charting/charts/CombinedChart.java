// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

/**
 * Bars, lines and scatter points on one pair of axes.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> implements CombinedDataProvider {

    public CombinedChart(Context context) { super(context); }

    @Override
    protected void init() {
        super.init();
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
        mHighlighter = new CombinedHighlighter(this, this);
    }

    @Override
    protected void calcMinMax() {
        BarData bars = getBarData();
        calcAxisRanges(bars == null ? 0f : bars.getBarWidth() / 2f, bars != null);
    }

    public CombinedData getCombinedData() { return mData; }

    @Override
    public LineData getLineData() { return mData == null ? null : mData.getLineData(); }

    @Override
    public BarData getBarData() { return mData == null ? null : mData.getBarData(); }

    @Override
    public ScatterData getScatterData() { return mData == null ? null : mData.getScatterData(); }
}
