// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws combined data with one renderer per kind: bars first, then lines, then scatter points.
 * Each renderer keeps the highlights of its own part.
 */
public class CombinedChartRenderer extends DataRenderer {

    private final DataRenderer[] mRenderers;

    public CombinedChartRenderer(CombinedDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mRenderers = new DataRenderer[]{new BarChartRenderer(chart, animator, viewPortHandler),
                new LineChartRenderer(chart, animator, viewPortHandler), new ScatterChartRenderer(chart, animator, viewPortHandler)};
    }

    @Override
    public void initBuffers() { }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer r : mRenderers) {
            r.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer r : mRenderers) {
            r.drawValues(c);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer r : mRenderers) {
            r.drawExtras(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (DataRenderer r : mRenderers) {
            r.drawHighlighted(c, indices);
        }
    }
}
