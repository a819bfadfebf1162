/*
 * Scatter renderer with no behaviour of its own. It passes the chart, animator and viewport
 * handler straight to the chart library's ScatterChartRenderer.
 */
package com.selmelin.rnchart.basechart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The scatter chart's renderer, set by AXScatterChart.
 */
public class AXScatterChartRenderer extends ScatterChartRenderer {

    public AXScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
