// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.PieRadarChartBase;

/**
 * Highlighter of pie and radar charts: a touch within the radius picks the index at the touch
 * angle; subclasses build the highlight for that index.
 */
public abstract class PieRadarHighlighter<T extends PieRadarChartBase> implements IHighlighter {

    protected T mChart;

    public PieRadarHighlighter(T chart) { mChart = chart; }

    @Override
    public Highlight getHighlight(float x, float y) {
        if (mChart.getData() == null || mChart.distanceToCenter(x, y) > mChart.getRadius()) {
            return null;
        }
        float angle = mChart.getAngleForPoint(x, y);
        float phase = mChart.getAnimator().getPhaseY();
        int index = mChart.getIndexForAngle(phase > 0f ? angle / phase : angle);
        if (index < 0) {
            return null;
        }
        return getClosestHighlight(index, x, y);
    }

    protected abstract Highlight getClosestHighlight(int index, float x, float y);
}
