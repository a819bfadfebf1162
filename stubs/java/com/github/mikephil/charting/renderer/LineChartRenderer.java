// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each line as a path (straight or bezier), optionally filled down to the fill
 * formatter's y, with circles at its points. Entries with a NaN y break the line. Extras are
 * the circles at the set's selected x indexes.
 */
public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() { }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            float[] pts = entryPixels(set, mChart.getTransformer(set.getAxisDependency()));
            int n = pts.length / 2;
            int start = 0;
            while (start < n) {
                while (start < n && Float.isNaN(pts[2 * start + 1])) {
                    start++;
                }
                int end = start;
                while (end < n && !Float.isNaN(pts[2 * end + 1])) {
                    end++;
                }
                if (end > start) {
                    drawSegment(c, set, pts, start, end);
                }
                start = end;
            }
            if (set.isDrawCirclesEnabled()) {
                drawCircles(c, set, pts);
            }
        }
    }

    private void drawSegment(Canvas c, LineDataSet set, float[] pts, int from, int to) {
        Path path = new Path();
        path.moveTo(pts[2 * from], pts[2 * from + 1]);
        float intensity = set.getCubicIntensity();
        for (int j = from + 1; j < to; j++) {
            float x0 = pts[2 * (j - 1)], y0 = pts[2 * (j - 1) + 1];
            float x1 = pts[2 * j], y1 = pts[2 * j + 1];
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (x0 + x1) / 2f;
                path.cubicTo(mid, y0, mid, y1, x1, y1);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                int p = Math.max(from, j - 2);
                int q = Math.min(to - 1, j + 1);
                path.cubicTo(x0 + (x1 - pts[2 * p]) * intensity, y0 + (y1 - pts[2 * p + 1]) * intensity,
                        x1 - (pts[2 * q] - x0) * intensity, y1 - (pts[2 * q + 1] - y0) * intensity, x1, y1);
            } else {
                // Stepped mode also ends up here and is drawn as straight segments, whereas the
                // library draws steps for it.
                path.lineTo(x1, y1);
            }
        }
        if (set.isDrawFilledEnabled() && to - from > 1) {
            float[] fill = {0f, set.getFillFormatter().getFillLinePosition(set, mChart)};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(fill);
            Path fillPath = new Path(path);
            fillPath.lineTo(pts[2 * (to - 1)], fill[1]);
            fillPath.lineTo(pts[2 * from], fill[1]);
            fillPath.close();
            drawFill(c, fillPath, set.getFillDrawable(), set.getFillColor(), set.getFillAlpha());
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(path, mRenderPaint);
    }

    /**
     * Fills the path with the drawable (stretched over the path's bounds) or the colour with
     * the given alpha.
     */
    protected void drawFill(Canvas c, Path fillPath, Drawable drawable, int color, int alpha) {
        if (drawable != null) {
            RectF bounds = new RectF();
            fillPath.computeBounds(bounds, true);
            c.save();
            c.clipPath(fillPath);
            // The drawable is stretched over the fill path's bounds in this stub; the library sets
            // it to the content rectangle and clips it to the path.
            drawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            drawable.draw(c);
            c.restore();
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
            c.drawPath(fillPath, mRenderPaint);
        }
    }

    private void drawCircles(Canvas c, LineDataSet set, float[] pts) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < pts.length / 2; j++) {
            float x = pts[2 * j], y = pts[2 * j + 1];
            if (Float.isNaN(y)) {
                continue;
            }
            mRenderPaint.setColor(set.getCircleColor());
            c.drawCircle(x, y, set.getCircleRadius(), mRenderPaint);
            if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                mRenderPaint.setColor(set.getCircleHoleColor());
                c.drawCircle(x, y, set.getCircleHoleRadius(), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            // Values are raised by the circle radius plus 3 dp here; the library raises them by
            // 1.75 times the circle radius, or half of that when circles are off.
            float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + Utils.convertDpToPixel(3f);
            float[] pts = entryPixels(set, mChart.getTransformer(set.getAxisDependency()));
            for (int j = 0; j < pts.length / 2; j++) {
                Entry e = set.getEntryForIndex(j);
                if (!Float.isNaN(e.getY())) {
                    drawValue(c, formatValue(set, e.getY(), e, i), pts[2 * j], pts[2 * j + 1] - lift);
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            int[] selected = set.getSelectXIndexes();
            if (selected == null) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            mRenderPaint.setColor(set.getSelectCircleColor());
            for (int index : selected) {
                if (index < 0 || index >= set.getEntryCount() || Float.isNaN(set.getEntryForIndex(index).getY())) {
                    continue;
                }
                Entry e = set.getEntryForIndex(index);
                float[] p = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                t.pointValuesToPixel(p);
                c.drawCircle(p[0], p[1], set.getSelectCircleRadius(), mRenderPaint);
            }
        }
    }

    /**
     * Highlight lines through the value, then the transparent and the inner highlight circle.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (Highlight h : indices) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(h.getDataSetIndex());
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
            mRenderPaint.setStyle(Paint.Style.FILL);
            if (set.getHighlightTransparentCircleRadius() > 0f) {
                mRenderPaint.setColor(set.getHighlightTransparentCircleColor());
                c.drawCircle(p[0], p[1], set.getHighlightTransparentCircleRadius(), mRenderPaint);
            }
            if (set.getHighlightCircleRadius() > 0f) {
                mRenderPaint.setColor(set.getHighlightCircleColor());
                c.drawCircle(p[0], p[1], set.getHighlightCircleRadius(), mRenderPaint);
            }
        }
    }
}
