/*
 * Adds nothing to BarChartRenderer; its constructor accepts only a MarketChart as the bar data
 * provider.
 */
package com.github.mikephil.charting.sharechart.extend;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the bar part of a MarketChart.
 */
public class MarketBarChartRenderer extends BarChartRenderer {

    public MarketBarChartRenderer(MarketChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
