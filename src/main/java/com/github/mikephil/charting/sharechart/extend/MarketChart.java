package com.github.mikephil.charting.sharechart.extend;

import android.content.Context;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;

/**
 * 行情 (market) chart: the parts of a CombinedData on one pair of axes, drawn by
 * MarketChartRenderer in draw order. CombinedData holds no bubble or candle data, so those parts
 * are null and get no renderer.
 */
public class MarketChart extends BarLineChartBase<CombinedData> implements CombinedDataProvider {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, POINT
    }

    private final DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.POINT};

    public MarketChart(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mHighlighter = new CombinedHighlighter(this, this);
    }

    /**
     * MarketChartRenderer makes renderers only for the parts present, so it is rebuilt for new
     * data.
     */
    @Override
    public void notifyDataSetChanged() {
        mRenderer = new MarketChartRenderer(this, mAnimator, mViewPortHandler);
        super.notifyDataSetChanged();
    }

    /**
     * Bars grow from 0 and keep half a bar of room at both ends.
     */
    @Override
    protected void calcMinMax() {
        BarData bars = getBarData();
        calcAxisRanges(bars == null ? 0f : bars.getBarWidth() / 2f, bars != null);
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public ScatterData getScatterData() {
        return mData == null ? null : mData.getScatterData();
    }

    public BarLineScatterCandleBubbleData getBubbleData() {
        return null;
    }

    public BarLineScatterCandleBubbleData getCandleData() {
        return null;
    }
}
