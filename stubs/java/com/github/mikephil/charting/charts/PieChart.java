// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * A pie (or donut) of one data set. Slices start at the rotation angle and go clockwise; the
 * circle is inset by the selection shift so a highlighted slice can move out.
 */
public class PieChart extends PieRadarChartBase<PieData> {

    private final RectF mCircleBox = new RectF();
    private float[] mDrawAngles = new float[0];
    private float[] mAbsoluteAngles = new float[0];
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private boolean mDrawSlicesUnderHole = false;
    private boolean mUsePercentValues = false;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;

    public PieChart(Context context) { super(context); }

    @Override
    protected void init() {
        super.init();
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
        mHighlighter = new PieRadarHighlighter<PieChart>(this) {
            @Override
            protected Highlight getClosestHighlight(int index, float x, float y) {
                PieDataSet set = mChart.getData().getDataSet();
                PieEntry e = set.getEntryForIndex(index);
                return new Highlight(index, e.getY(), x, y, 0, set.getAxisDependency());
            }
        };
    }

    /**
     * Slice angles: each value's share of the absolute sum, and their running totals.
     */
    @Override
    protected void calcMinMax() {
        PieDataSet set = mData.getDataSet();
        int n = set.getEntryCount();
        float sum = 0f;
        for (int i = 0; i < n; i++) {
            sum += Math.abs(set.getEntryForIndex(i).getY());
        }
        mDrawAngles = new float[n];
        mAbsoluteAngles = new float[n];
        for (int i = 0; i < n; i++) {
            // Slices always share a full 360° here, and no setter changes that. The library's
            // PieChart instead scales each slice by a settable maximum angle, which defaults to
            // 360.
            mDrawAngles[i] = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
            mAbsoluteAngles[i] = (i == 0 ? 0f : mAbsoluteAngles[i - 1]) + mDrawAngles[i];
        }
    }

    @Override
    public void calculateOffsets() {
        super.calculateOffsets();
        if (mData == null) {
            return;
        }
        float radius = getDiameter() / 2f - mData.getDataSet().getSelectionShift();
        MPPointF c = getCenterOffsets();
        mCircleBox.set(c.x - radius, c.y - radius, c.x + radius, c.y + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    @Override
    public int getIndexForAngle(float angle) {
        float a = Utils.getNormalizedAngle(angle - getRotationAngle());
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > a) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public float getRadius() {
        return mCircleBox == null ? 0f : Math.min(mCircleBox.width(), mCircleBox.height()) / 2f;
    }

    @Override
    protected float getRequiredLegendOffset() { return mLegendRenderer.getLabelPaint().getTextSize() * 2f; }

    @Override
    protected float getRequiredBaseOffset() { return 0f; }

    public RectF getCircleBox() { return mCircleBox; }

    public float[] getDrawAngles() { return mDrawAngles; }

    public float[] getAbsoluteAngles() { return mAbsoluteAngles; }

    @Override
    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }

    public CharSequence getCenterText() { return mCenterText; }

    @Override
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }

    public boolean isDrawCenterTextEnabled() { return mDrawCenterText; }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    public boolean isDrawHoleEnabled() { return mDrawHole; }

    /**
     * In percent of the radius.
     */
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }

    public float getHoleRadius() { return mHoleRadiusPercent; }

    /**
     * In percent of the radius.
     */
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }

    public float getTransparentCircleRadius() { return mTransparentCircleRadiusPercent; }

    /**
     * Slices drawn as full wedges under the hole instead of as rings.
     */
    public void setDrawSlicesUnderHole(boolean enabled) { mDrawSlicesUnderHole = enabled; }

    public boolean isDrawSlicesUnderHoleEnabled() { return mDrawSlicesUnderHole; }

    /**
     * Entry labels on the slices.
     */
    public void setDrawSliceText(boolean enabled) { mDrawEntryLabels = enabled; }

    public boolean isDrawEntryLabelsEnabled() { return mDrawEntryLabels; }

    /**
     * Values shown as percent of the sum.
     */
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }
}
