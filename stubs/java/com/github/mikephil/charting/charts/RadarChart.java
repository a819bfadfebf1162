// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * A radar (spider) chart: one spoke per entry index, values measured outwards along the y axis
 * range. The x axis labels the spokes; the y axis labels run along the first spoke.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {

    private YAxis mYAxis;
    private YAxisRenderer mYAxisRenderer;
    private Paint mLabelPaint;
    private float mWebLineWidth = Utils.convertDpToPixel(2.5f);
    private float mInnerWebLineWidth = Utils.convertDpToPixel(1.5f);
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int[] mWebFillColors;
    private boolean mDrawCenterText = false;
    private CharSequence mCenterText = "";

    public RadarChart(Context context) { super(context); }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mYAxisRenderer = new YAxisRenderer(mViewPortHandler, mYAxis, null);
        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderer = new RadarChartRenderer(this, mAnimator, mViewPortHandler);
        mHighlighter = new PieRadarHighlighter<RadarChart>(this) {
            @Override
            protected Highlight getClosestHighlight(int index, float x, float y) {
                RadarData data = mChart.getData();
                Highlight best = null;
                float bestDistance = Float.MAX_VALUE;
                for (int i = 0; i < data.getDataSetCount(); i++) {
                    IRadarDataSet set = data.getDataSetByIndex(i);
                    if (index >= set.getEntryCount() || !set.isHighlightEnabled()) {
                        continue;
                    }
                    RadarEntry e = set.getEntryForIndex(index);
                    MPPointF p = mChart.getPosition((e.getY() - mChart.getYChartMin()) * mChart.getFactor(),
                            mChart.getSliceAngle() * index + mChart.getRotationAngle());
                    float d = (float) Math.hypot(p.x - x, p.y - y);
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = new Highlight(index, e.getY(), p.x, p.y, i, set.getAxisDependency());
                    }
                }
                return best;
            }
        };
    }

    @Override
    protected void calcMinMax() {
        mYAxis.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        // The x range here ends at the last spoke index (count minus 1, or 0 when there are no
        // entries), whereas the library's RadarChart passes the entry count of the largest set
        // itself as the x maximum.
        mXAxis.calculate(0f, Math.max(0, mData.getMaxEntryCountSet() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        mYAxisRenderer.computeAxis(mYAxis.getAxisMinimum(), mYAxis.getAxisMaximum(), false);
        // The web is always drawn and y axis limit lines are never drawn in this stub, whereas the
        // library's RadarChart can switch the web off and renders the y axis limit lines behind or
        // in front of the data.
        mRenderer.drawExtras(canvas);
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        drawAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        if (mDrawCenterText) {
            MPPointF c = getCenterOffsets();
            float r = getRadius() / 2f;
            drawCenterTextIn(canvas, mCenterText, new RectF(c.x - r, c.y - r, c.x + r, c.y + r));
        }
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /**
     * Spoke labels (with each set's axis values under them) and the y labels along the first
     * spoke.
     */
    private void drawAxisLabels(Canvas c) {
        float radius = getRadius();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            int count = mData.getMaxEntryCountSet();
            for (int i = 0; i < count; i++) {
                MPPointF p = getPosition(radius + Utils.convertDpToPixel(10f), getSliceAngle() * i + getRotationAngle());
                mLabelPaint.setTypeface(mXAxis.getTypeface());
                mLabelPaint.setTextSize(mXAxis.getTextSize());
                mLabelPaint.setColor(mXAxis.getTextColor());
                float y = p.y + Utils.calcTextHeight(mLabelPaint, "Q") / 2f;
                c.drawText(spokeLabel(i), p.x, y, mLabelPaint);
                for (int k = 0; k < mData.getDataSetCount(); k++) {
                    RadarDataSet set = (RadarDataSet) mData.getDataSetByIndex(k);
                    if (!set.isAxisValueEnabled() || i >= set.getEntryCount()) {
                        continue;
                    }
                    RadarEntry e = set.getEntryForIndex(i);
                    IValueFormatter f = set.getValueFormatter();
                    String text = f == null ? null : f.getFormattedValue(e.getY(), e, k, mViewPortHandler);
                    mLabelPaint.setTypeface(set.getAxisValueTypeface());
                    mLabelPaint.setTextSize(set.getAxisValueSize());
                    mLabelPaint.setColor(set.getAxisValueColor());
                    y += Utils.getLineHeight(mLabelPaint);
                    c.drawText(text != null ? text : Utils.formatNumber(e.getY(), 2), p.x, y, mLabelPaint);
                }
            }
        }
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextAlign(Paint.Align.LEFT);
            mLabelPaint.setTypeface(mYAxis.getTypeface());
            mLabelPaint.setTextSize(mYAxis.getTextSize());
            mLabelPaint.setColor(mYAxis.getTextColor());
            for (int j = 0; j < mYAxis.mEntryCount; j++) {
                MPPointF p = getPosition((mYAxis.mEntries[j] - getYChartMin()) * getFactor(), getRotationAngle());
                c.drawText(mYAxis.getFormattedLabel(j), p.x + Utils.convertDpToPixel(5f), p.y, mLabelPaint);
            }
        }
    }

    private String spokeLabel(int index) {
        if (mXAxis.getValueFormatter() == null) {
            return String.valueOf(index);
        }
        return mXAxis.getValueFormatter().getFormattedValue(index, mXAxis);
    }

    /**
     * The point at distance and angle from the centre.
     */
    public MPPointF getPosition(float distance, float angle) {
        MPPointF c = getCenterOffsets();
        double r = Math.toRadians(angle);
        return MPPointF.getInstance(c.x + (float) (distance * Math.cos(r)), c.y + (float) (distance * Math.sin(r)));
    }

    /**
     * Pixels per y unit.
     */
    public float getFactor() {
        // A zero y range gives a factor of 0 here, whereas the library divides the radius by the
        // range without a check.
        return mYAxis.getAxisRange() == 0f ? 0f : getRadius() / mYAxis.getAxisRange();
    }

    /**
     * An empty chart gives 360 here because of the Math.max guard, whereas the library divides by
     * the largest set's entry count without a guard.
     */
    public float getSliceAngle() { return 360f / Math.max(1, mData.getMaxEntryCountSet()); }

    public float getYChartMin() { return mYAxis.getAxisMinimum(); }

    @Override
    public int getIndexForAngle(float angle) {
        float a = Utils.getNormalizedAngle(angle - getRotationAngle());
        float slice = getSliceAngle();
        int count = mData.getMaxEntryCountSet();
        for (int i = 0; i < count; i++) {
            if (slice * (i + 1) - slice / 2f > a) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public float getRadius() {
        RectF r = mViewPortHandler.getContentRect();
        return Math.min(r.width() / 2f, r.height() / 2f);
    }

    @Override
    protected float getRequiredLegendOffset() { return mLegendRenderer.getLabelPaint().getTextSize() * 4f; }

    /**
     * Room for the spoke labels around the web.
     */
    @Override
    protected float getRequiredBaseOffset() {
        // The offset is measured from the widest spoke label (half its width plus 12 dp), whereas
        // the library returns the x axis's rotated label width.
        if (mXAxis == null || !mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled() || mData == null) {
            return Utils.convertDpToPixel(10f);
        }
        mLabelPaint.setTextSize(mXAxis.getTextSize());
        float w = 0f;
        for (int i = 0; i < mData.getMaxEntryCountSet(); i++) {
            w = Math.max(w, Utils.calcTextWidth(mLabelPaint, spokeLabel(i)));
        }
        return w / 2f + Utils.convertDpToPixel(12f);
    }

    public YAxis getYAxis() { return mYAxis; }

    @Override
    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }

    @Override
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }

    public void setWebLineWidth(float widthDp) { mWebLineWidth = Utils.convertDpToPixel(widthDp); }

    public float getWebLineWidth() { return mWebLineWidth; }

    public void setWebLineWidthInner(float widthDp) { mInnerWebLineWidth = Utils.convertDpToPixel(widthDp); }

    public float getWebLineWidthInner() { return mInnerWebLineWidth; }

    public void setWebColor(int color) { mWebColor = color; }

    public int getWebColor() { return mWebColor; }

    public void setWebColorInner(int color) { mWebColorInner = color; }

    public int getWebColorInner() { return mWebColorInner; }

    /**
     * Colours that fill the rings of the web, outermost first, repeating; null fills none.
     */
    public void setWebFillColors(int[] colors) { mWebFillColors = colors; }

    public int[] getWebFillColors() { return mWebFillColors; }
}
