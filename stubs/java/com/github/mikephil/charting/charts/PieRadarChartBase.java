// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.PieRadarChartTouchListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Base of round charts: rotation (degrees clockwise from 3 o'clock, like canvas arcs), angles
 * and distances of touch points relative to the content centre, and the content rect made
 * from the extra offsets, the legend and the subclass's base offset.
 */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private float mRotationAngle = 270f;
    private float mRawRotationAngle = 270f;
    private boolean mRotateEnabled = true;
    protected TextPaint mCenterTextPaint;

    public PieRadarChartBase(Context context) { super(context); }

    public PieRadarChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mChartTouchListener = new PieRadarChartTouchListener(this);
        mCenterTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /**
     * Recomputes angles or ranges (calcMinMax), the legend and the offsets.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    @Override
    public void calculateOffsets() {
        float left = mExtraLeftOffset;
        float top = mExtraTopOffset;
        float right = mExtraRightOffset;
        float bottom = mExtraBottomOffset;
        if (mLegend != null && mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER) {
                float w = mLegend.mNeededWidth + mLegend.getXOffset();
                if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    left += w;
                } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    right += w;
                }
            } else {
                float h = Math.max(mLegend.mNeededHeight, getRequiredLegendOffset()) + mLegend.getYOffset();
                if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                    top += h;
                } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                    bottom += h;
                }
            }
        }
        float base = getRequiredBaseOffset();
        mViewPortHandler.restrainViewPort(left + base, top + base, right + base, bottom + base);
    }

    /**
     * Angle of the point around the content centre, in [0, 360), clockwise from 3 o'clock.
     */
    public float getAngleForPoint(float x, float y) {
        MPPointF c = getCenterOffsets();
        float angle = (float) Math.toDegrees(Math.atan2(y - c.y, x - c.x));
        return Utils.getNormalizedAngle(angle);
    }

    public float distanceToCenter(float x, float y) {
        MPPointF c = getCenterOffsets();
        return (float) Math.hypot(x - c.x, y - c.y);
    }

    public float getDiameter() {
        // The library first trims the extra offsets off each side of the content rect before
        // taking the smaller side. This stub uses the content rect as it is.
        RectF content = mViewPortHandler.getContentRect();
        return Math.min(content.width(), content.height());
    }

    public abstract int getIndexForAngle(float angle);

    public abstract float getRadius();

    protected abstract float getRequiredLegendOffset();

    protected abstract float getRequiredBaseOffset();

    public abstract void setCenterText(CharSequence text);

    public abstract void setDrawCenterText(boolean enabled);

    public void setCenterTextTypeface(Typeface typeface) { mCenterTextPaint.setTypeface(typeface); }

    /**
     * In dp.
     */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(sizeDp));
    }

    public void setCenterTextColor(int color) { mCenterTextPaint.setColor(color); }

    /**
     * Draws text centred in the box, wrapped to its width.
     */
    public void drawCenterTextIn(Canvas c, CharSequence text, RectF box) {
        if (text == null || text.length() == 0 || box.width() <= 0) {
            return;
        }
        StaticLayout layout = new StaticLayout(text, 0, text.length(), mCenterTextPaint, (int) Math.ceil(box.width()),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        c.save();
        c.translate(box.left, box.centerY() - layout.getHeight() / 2f);
        layout.draw(c);
        c.restore();
    }

    /**
     * Stores the angle as given and uses it normalised into [0, 360).
     */
    public void setRotationAngle(float angle) {
        mRawRotationAngle = angle;
        mRotationAngle = Utils.getNormalizedAngle(angle);
    }

    public float getRotationAngle() { return mRotationAngle; }

    public float getRawRotationAngle() { return mRawRotationAngle; }

    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }

    public boolean isRotationEnabled() { return mRotateEnabled; }
}
