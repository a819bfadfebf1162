// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the radar web (spokes, inner rings at the y labels, optional ring fills), each set as
 * a polygon (optionally filled), its values, and a circle at a highlighted value.
 */
public class RadarChartRenderer extends DataRenderer {

    protected RadarChart mChart;
    private final Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mWebPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() { }

    private Path polygon(float radius, int count) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            MPPointF p = mChart.getPosition(radius, mChart.getSliceAngle() * i + mChart.getRotationAngle());
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        return path;
    }

    @Override
    public void drawExtras(Canvas c) {
        RadarData data = mChart.getData();
        int count = data.getMaxEntryCountSet();
        if (count == 0) {
            return;
        }
        float factor = mChart.getFactor();
        float min = mChart.getYChartMin();
        float[] entries = mChart.getYAxis().mEntries;
        int[] fills = mChart.getWebFillColors();
        if (fills != null && fills.length > 0) {
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(fills[0]);
            c.drawPath(polygon(mChart.getRadius(), count), fill);
            for (int j = entries.length - 1, k = 1; j >= 0; j--, k++) {
                fill.setColor(fills[k % fills.length]);
                c.drawPath(polygon((entries[j] - min) * factor, count), fill);
            }
        }
        mWebPaint.setColor(mChart.getWebColor());
        mWebPaint.setStrokeWidth(mChart.getWebLineWidth());
        MPPointF center = mChart.getCenterOffsets();
        // Every spoke is drawn here in the web colour as given; the library skips spokes by the
        // chart's skip web line count and applies the chart's web alpha.
        for (int i = 0; i < count; i++) {
            MPPointF p = mChart.getPosition(mChart.getRadius(), mChart.getSliceAngle() * i + mChart.getRotationAngle());
            c.drawLine(center.x, center.y, p.x, p.y, mWebPaint);
        }
        mWebPaint.setColor(mChart.getWebColorInner());
        mWebPaint.setStrokeWidth(mChart.getWebLineWidthInner());
        for (float entry : entries) {
            c.drawPath(polygon((entry - min) * factor, count), mWebPaint);
        }
    }

    @Override
    public void drawData(Canvas c) {
        RadarData data = mChart.getData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            RadarDataSet set = (RadarDataSet) data.getDataSetByIndex(i);
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                MPPointF p = point(set.getEntryForIndex(j), j);
                if (j == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                if (set.getFillDrawable() != null) {
                    c.save();
                    c.clipPath(path);
                    // The fill drawable covers the whole chart here before clipping; the library
                    // sets it to the content rectangle.
                    set.getFillDrawable().setBounds(0, 0, (int) mViewPortHandler.getChartWidth(), (int) mViewPortHandler.getChartHeight());
                    set.getFillDrawable().draw(c);
                    c.restore();
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getFillColor());
                    mRenderPaint.setAlpha(set.getFillAlpha());
                    c.drawPath(path, mRenderPaint);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(path, mRenderPaint);
        }
    }

    private MPPointF point(RadarEntry e, int index) {
        float distance = (e.getY() - mChart.getYChartMin()) * mChart.getFactor() * mAnimator.getPhaseY();
        return mChart.getPosition(distance, mChart.getSliceAngle() * index * mAnimator.getPhaseX() + mChart.getRotationAngle());
    }

    @Override
    public void drawValues(Canvas c) {
        RadarData data = mChart.getData();
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            RadarDataSet set = (RadarDataSet) data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            for (int j = 0; j < set.getEntryCount(); j++) {
                RadarEntry e = set.getEntryForIndex(j);
                MPPointF p = point(e, j);
                drawValue(c, formatValue(set, e.getY(), e, i), p.x, p.y - Utils.convertDpToPixel(5f));
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        RadarData data = mChart.getData();
        for (Highlight h : indices) {
            RadarDataSet set = (RadarDataSet) data.getDataSetByIndex(h.getDataSetIndex());
            int j = (int) h.getX();
            if (set == null || !set.isHighlightEnabled() || j < 0 || j >= set.getEntryCount()) {
                continue;
            }
            MPPointF p = point(set.getEntryForIndex(j), j);
            h.setDraw(p.x, p.y);
            // This stub draws only a 4 dp ring in the set's highlight colour; the library draws
            // the set's highlight lines and draws a highlight circle only when that is enabled,
            // using the set's own radii and colours.
            mHighlightPaint.setStyle(Paint.Style.STROKE);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(2f));
            c.drawCircle(p.x, p.y, Utils.convertDpToPixel(4f), mHighlightPaint);
        }
    }
}
