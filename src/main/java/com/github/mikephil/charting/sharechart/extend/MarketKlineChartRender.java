package com.github.mikephil.charting.sharechart.extend;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the K-line part of a MarketChart as a line.
 */
public class MarketKlineChartRender extends LineChartRenderer {

    public MarketKlineChartRender(MarketChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
