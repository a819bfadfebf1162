// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws bars as rects (stacked bars segment by segment) and their values. Value texts are
 * placed by the vertical ("V_TOP", "V_CENTER", "V_BOTTOM") and horizontal ("H_LEFT",
 * "H_CENTER", "H_RIGHT") alignment; V_TOP puts a plain bar's value above the bar.
 */
public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    protected String mVerticalAlignment;
    protected String mHorizontalAlignment;
    protected final RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    public void setVerticalValueAlignment(String alignment) { mVerticalAlignment = alignment; }

    public void setHorizontalValueAlignment(String alignment) { mHorizontalAlignment = alignment; }

    /**
     * Empty in this stub, while MPAndroidChart's renderer allocates one bar buffer per data set
     * here, so nothing is prepared before drawing.
     */
    @Override
    public void initBuffers() { }

    /**
     * Pixel rect of the bar part from..to at x, scaled by the y phase.
     */
    protected RectF barRect(float x, float from, float to, Transformer t) {
        float half = mChart.getBarData().getBarWidth() / 2f;
        float phase = mAnimator.getPhaseY();
        mBarRect.set(x - half, to * phase, x + half, from * phase);
        t.rectValueToPixel(mBarRect);
        return mBarRect;
    }

    /**
     * Draws only the bar rects, every entry up to the x phase; MPAndroidChart's renderer also
     * draws a shadow behind each bar when the chart has bar shadows enabled, which this stub never
     * does.
     */
    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) data.getDataSetByIndex(i);
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                BarEntry e = set.getEntryForIndex(j);
                float[] ranges = e.getRanges();
                for (int k = 0; k < ranges.length / 2; k++) {
                    mRenderPaint.setColor(set.getColor(e.isStacked() ? k : j));
                    c.drawRect(barRect(e.getX(), ranges[2 * k], ranges[2 * k + 1], t), mRenderPaint);
                }
            }
        }
    }

    /**
     * Draws value texts whenever a set has them enabled; MPAndroidChart first checks whether the
     * chart allows value drawing at all (entry count against the maximum visible count and zoom),
     * a check this stub leaves out.
     */
    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (!e.isStacked()) {
                    drawValueForBar(c, formatValue(set, e.getY(), e, i), barRect(e.getX(), 0f, e.getY(), t), e.getY() >= 0f, false);
                    continue;
                }
                float[] vals = e.getYVals();
                float[] ranges = e.getRanges();
                int[] stackColors = set.getStackColors();
                IValueFormatter formatter = set.getValueFormatter();
                for (int k = 0; k < vals.length; k++) {
                    String text = formatter == null ? null : formatter.getFormattedValue(vals[k], e, i, k, mViewPortHandler);
                    mValuePaint.setColor(stackColors != null && stackColors.length > 0
                            ? stackColors[k % stackColors.length] : set.getValueTextColor());
                    drawValueForBar(c, text != null ? text : Utils.formatNumber(vals[k], 2),
                            barRect(e.getX(), ranges[2 * k], ranges[2 * k + 1], t), vals[k] >= 0f, true);
                }
            }
        }
    }

    /**
     * Places a value text at its bar (or stack segment) rect. Segment texts stay inside.
     */
    protected void drawValueForBar(Canvas c, String text, RectF r, boolean positive, boolean segment) {
        float gap = Utils.convertDpToPixel(3f);
        float h = Utils.calcTextHeight(mValuePaint, "8");
        String vertical = mVerticalAlignment == null ? "V_TOP" : mVerticalAlignment;
        float y;
        if ("V_CENTER".equals(vertical)) {
            y = r.centerY() + h / 2f;
        } else if ("V_BOTTOM".equals(vertical)) {
            y = positive ? r.bottom - gap : r.top + h + gap;
        } else if (segment) {
            y = positive ? r.top + h + gap : r.bottom - gap;
        } else {
            y = positive ? r.top - gap : r.bottom + h + gap;
        }
        if ("H_LEFT".equals(mHorizontalAlignment)) {
            mValuePaint.setTextAlign(Paint.Align.LEFT);
            drawValue(c, text, r.left, y);
        } else if ("H_RIGHT".equals(mHorizontalAlignment)) {
            mValuePaint.setTextAlign(Paint.Align.RIGHT);
            drawValue(c, text, r.right, y);
        } else {
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            drawValue(c, text, r.centerX(), y);
        }
    }

    @Override
    public void drawExtras(Canvas c) { }

    /**
     * Paints the highlighted bar (or, without full-bar highlighting, the touched segment) in the
     * set's highlight colour and alpha. With highlight-all-bars, the bars of every set at the
     * same bar index are painted too.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        mHighlightPaint.setStyle(Paint.Style.FILL);
        for (Highlight h : indices) {
            BarDataSet set = (BarDataSet) data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled() || !isForData(h, data, mChart.getData())) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) {
                continue;
            }
            List<BarDataSet> sets = new ArrayList<>();
            List<BarEntry> entries = new ArrayList<>();
            sets.add(set);
            entries.add(e);
            if (mChart.isHighlightAllBarEnabled()) {
                for (int i = 0; i < data.getDataSetCount(); i++) {
                    BarDataSet other = (BarDataSet) data.getDataSetByIndex(i);
                    for (int j = 0; j < other.getEntryCount() && other != set; j++) {
                        if (other.getEntryForIndex(j).getBarXindex() == e.getBarXindex()) {
                            sets.add(other);
                            entries.add(other.getEntryForIndex(j));
                        }
                    }
                }
            }
            for (int n = 0; n < entries.size(); n++) {
                BarDataSet s = sets.get(n);
                BarEntry en = entries.get(n);
                Transformer t = mChart.getTransformer(s.getAxisDependency());
                int color = s.getHighLightColor();
                mHighlightPaint.setColor(Color.argb(s.getHighLightAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
                RectF r;
                if (n == 0 && en.isStacked() && h.getStackIndex() >= 0 && !mChart.isHighlightFullBarEnabled()) {
                    float[] ranges = en.getRanges();
                    int k = Math.min(h.getStackIndex(), ranges.length / 2 - 1);
                    r = barRect(en.getX(), ranges[2 * k], ranges[2 * k + 1], t);
                } else {
                    r = barRect(en.getX(), en.isStacked() ? -en.getNegativeSum() : 0f,
                            en.isStacked() ? en.getPositiveSum() : en.getY(), t);
                }
                c.drawRect(r, mHighlightPaint);
                if (n == 0) {
                    setHighlightDrawPos(h, r);
                }
            }
        }
    }

    /**
     * Where a marker for the highlighted bar points: the middle of its top edge.
     */
    protected void setHighlightDrawPos(Highlight h, RectF r) { h.setDraw(r.centerX(), r.top); }
}
