/*
 * Reuses the stock line renderer for the K-line part by handing it an adapter provider. The line
 * data it sees is the chart's candle data; axes, full data and transformers come from the
 * MarketChart.
 */
package com.github.mikephil.charting.sharechart.extend;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the K-line part of a MarketChart (its candle data) as a line, on the chart's axes.
 */
public class MarketKlineChartRender extends LineChartRenderer {

    public MarketKlineChartRender(final MarketChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        // Each method reads through to the chart on every call, so a later setKlineData is seen
        // without rebuilding this renderer.
        super(new LineDataProvider() {
            @Override
            public LineData getLineData() { return chart.getCandleData(); }

            @Override
            public YAxis getAxis(YAxis.AxisDependency axis) { return chart.getAxis(axis); }

            @Override
            public BarLineScatterCandleBubbleData getData() { return chart.getData(); }

            @Override
            public Transformer getTransformer(YAxis.AxisDependency axis) { return chart.getTransformer(axis); }
        }, animator, viewPortHandler);
    }
}
