/*
 * Draws a combined market chart by delegating to one sub-renderer per data type. createRenderers
 * builds the list from the chart's draw order, skipping types whose data is null, and each drawing
 * pass then calls the same method on every sub-renderer in list order, so later entries paint over
 * earlier ones.
 */
package com.github.mikephil.charting.sharechart.extend;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个复合的Render。
 */
public class MarketChartRenderer extends DataRenderer {

    /**
     * Sub-renderers in draw order; indexes here count only types that had data when the list was
     * built.
     */
    protected List<DataRenderer> mRenderers;

    public MarketChartRenderer(MarketChart chart, ChartAnimator animator,
                               ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);

        createRenderers(chart, animator, viewPortHandler);
    }

    /**
     * Rebuilds the list from scratch; a type whose data was null at this moment gets no renderer
     * until this runs again, even if data is set later.
     */
    protected void createRenderers(MarketChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {

        mRenderers = new ArrayList<>();

        MarketChart.DrawOrder[] orders = chart.getDrawOrder();

        for (MarketChart.DrawOrder order : orders) {

            switch (order) {

                // Bar and candle types use the market-specific renderers; bubble, line and point
                // use the library's stock ones.
                case BAR:
                    if (chart.getBarData() != null)
                        mRenderers.add(new MarketBarChartRenderer(chart, animator, viewPortHandler));
                    break;

                case BUBBLE:
                    if (chart.getBubbleData() != null)
                        mRenderers.add(new BubbleChartRenderer(chart, animator, viewPortHandler));
                    break;

                case LINE:
                    if (chart.getLineData() != null)
                        mRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
                    break;

                case CANDLE:
                    if (chart.getCandleData() != null)
                        mRenderers.add(new MarketKlineChartRender(chart, animator, viewPortHandler));
                    break;

                case POINT:
                    if (chart.getScatterData() != null)
                        mRenderers.add(new ScatterChartRenderer(chart, animator, viewPortHandler));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void initBuffers() {

        for (DataRenderer renderer : mRenderers) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {

        for (DataRenderer renderer : mRenderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {

        for (DataRenderer renderer : mRenderers) {
            renderer.drawValues(c);
        }
    }

    @Override
    public void drawExtras(Canvas c) {

        for (DataRenderer renderer : mRenderers) {
            renderer.drawExtras(c);
        }
    }

    /**
     * Every sub-renderer receives the full highlight array.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawHighlighted(c, indices);
        }
    }

    /**
     * Returns null rather than throwing for a negative index or one past the end; for example with
     * draw order BAR, LINE and no bar data, index 0 is the line renderer.
     */
    public DataRenderer getSubRenderer(int index) {
        if (index >= mRenderers.size() || index < 0)
            return null;
        else
            return mRenderers.get(index);
    }

}
