// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each point as its set's shape in the entry's colour, with an optional hole.
 */
public class ScatterChartRenderer extends DataRenderer {

    protected ScatterDataProvider mChart;

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() { }

    @Override
    public void drawData(Canvas c) {
        ScatterData data = mChart.getScatterData();
        if (data == null) {
            return;
        }
        // Every data set is drawn here; the library's renderer skips sets whose isVisible() is
        // false.
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ScatterDataSet set = (ScatterDataSet) data.getDataSetByIndex(i);
            float[] pts = entryPixels(set, mChart.getTransformer(set.getAxisDependency()));
            for (int j = 0; j < pts.length / 2; j++) {
                if (!Float.isNaN(pts[2 * j + 1])) {
                    drawShape(c, set, pts[2 * j], pts[2 * j + 1], set.getColor(j));
                }
            }
        }
    }

    private void drawShape(Canvas c, ScatterDataSet set, float x, float y, int color) {
        float half = set.getScatterShapeSize() / 2f;
        float hole = set.getScatterShapeHoleRadius();
        ScatterChart.ScatterShape shape = set.getScatterShape();
        mRenderPaint.setColor(color);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        switch (shape) {
            case CIRCLE:
                mRenderPaint.setStyle(Paint.Style.FILL);
                c.drawCircle(x, y, half, mRenderPaint);
                // The hole is always painted over in the hole colour here, for circles and squares
                // alike; the library draws the shape as a ring around the hole and fills the hole
                // only when a hole colour is set.
                if (hole > 0f) {
                    mRenderPaint.setColor(set.getScatterShapeHoleColor());
                    c.drawCircle(x, y, Math.min(hole, half), mRenderPaint);
                }
                break;
            // No hole is drawn for triangles in this stub, even with a hole radius above zero,
            // while the library's triangle renderer draws one.
            case TRIANGLE:
                mRenderPaint.setStyle(Paint.Style.FILL);
                Path p = new Path();
                p.moveTo(x, y - half);
                p.lineTo(x + half, y + half);
                p.lineTo(x - half, y + half);
                p.close();
                c.drawPath(p, mRenderPaint);
                break;
            case CROSS:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(x - half, y, x + half, y, mRenderPaint);
                c.drawLine(x, y - half, x, y + half, mRenderPaint);
                break;
            case X:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(x - half, y - half, x + half, y + half, mRenderPaint);
                c.drawLine(x + half, y - half, x - half, y + half, mRenderPaint);
                break;
            case CHEVRON_UP:
            case CHEVRON_DOWN:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                float tip = shape == ScatterChart.ScatterShape.CHEVRON_UP ? y - half / 2f : y + half / 2f;
                float ends = shape == ScatterChart.ScatterShape.CHEVRON_UP ? y + half / 2f : y - half / 2f;
                c.drawLine(x - half, ends, x, tip, mRenderPaint);
                c.drawLine(x, tip, x + half, ends, mRenderPaint);
                break;
            default:
                mRenderPaint.setStyle(Paint.Style.FILL);
                c.drawRect(x - half, y - half, x + half, y + half, mRenderPaint);
                if (hole > 0f) {
                    mRenderPaint.setColor(set.getScatterShapeHoleColor());
                    float r = Math.min(hole, half);
                    c.drawRect(x - r, y - r, x + r, y + r, mRenderPaint);
                }
                break;
        }
    }

    @Override
    public void drawValues(Canvas c) {
        ScatterData data = mChart.getScatterData();
        if (data == null) {
            return;
        }
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ScatterDataSet set = (ScatterDataSet) data.getDataSetByIndex(i);
            // Only each set's own flag is checked here; the library also withholds all values when
            // the chart holds more entries than its max visible value count allows at the current
            // zoom.
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            float[] pts = entryPixels(set, mChart.getTransformer(set.getAxisDependency()));
            float lift = set.getScatterShapeSize() / 2f + Utils.convertDpToPixel(3f);
            for (int j = 0; j < pts.length / 2; j++) {
                Entry e = set.getEntryForIndex(j);
                if (!Float.isNaN(e.getY())) {
                    drawValue(c, formatValue(set, e.getY(), e, i), pts[2 * j], pts[2 * j + 1] - lift);
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) { }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        ScatterData data = mChart.getScatterData();
        if (data == null) {
            return;
        }
        for (Highlight h : indices) {
            ScatterDataSet set = (ScatterDataSet) data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled() || !isForData(h, data, mChart.getData())) {
                continue;
            }
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null || Float.isNaN(e.getY())) {
                continue;
            }
            float[] p = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            h.setDraw(p[0], p[1]);
            drawHighlightLines(c, p[0], p[1], set);
        }
    }
}
