package com.github.mikephil.charting.sharechart.extend;

import android.content.Context;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;

/**
 * 行情 (market) chart: the parts of a CombinedData on one pair of axes, drawn by
 * MarketChartRenderer in draw order. CombinedData holds no bubble or candle data: the bubble part
 * is null and gets no renderer; the K-line (candle) part is the line data set with setKlineData.
 */
public class MarketChart extends BarLineChartBase<CombinedData> implements CombinedDataProvider {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, POINT
    }

    private final DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.POINT};

    private LineData mKlineData;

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
     * Bars grow from 0 and keep half a bar of room at both ends. The K-line values count too, on
     * the axis of their own data sets.
     */
    @Override
    protected void calcMinMax() {
        BarData bars = getBarData();
        float pad = bars == null ? 0f : bars.getBarWidth() / 2f;
        calcAxisRanges(pad, bars != null);
        LineData kline = mKlineData;
        if (kline == null) {
            return;
        }
        mXAxis.calculate(Math.min(mData.getXMin(), kline.getXMin()) - pad, Math.max(mData.getXMax(), kline.getXMax()) + pad);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = mData.getYMin(axis.getAxisDependency());
            float max = mData.getYMax(axis.getAxisDependency());
            for (ILineDataSet set : kline.getDataSets()) {
                if (set.getAxisDependency() == axis.getAxisDependency()) {
                    min = Math.min(min, set.getYMin());
                    max = Math.max(max, set.getYMax());
                }
            }
            axis.calculate(bars == null ? min : Math.min(0f, min), bars == null ? max : Math.max(0f, max));
        }
    }

    /**
     * The K-line part, drawn after the lines by MarketKlineChartRender; null removes it.
     */
    public void setKlineData(LineData data) {
        mKlineData = data;
        notifyDataSetChanged();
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

    public LineData getCandleData() {
        return mKlineData;
    }
}
