// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * A value axis on the left or right of the content (or the radial axis of a radar chart).
 * Without a custom bound the range gets 10% headroom on each side.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mInverted = false;
    private boolean mDrawZeroLine = false;
    private int mZeroLineColor = Color.GRAY;
    private float mZeroLineWidth = Utils.convertDpToPixel(1f);
    private boolean mDrawTopYLabelEntry = true;

    public YAxis() { this(AxisDependency.LEFT); }

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }

    @Override
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = 1f;
        }
        // The headroom does not cross 0, so data starting at 0 keeps its base on the axis edge.
        float min = dataMin - range * 0.1f;
        float max = dataMax + range * 0.1f;
        super.calculate(dataMin >= 0f && min < 0f ? 0f : min, dataMax <= 0f && max > 0f ? 0f : max);
    }

    public void setPosition(YAxisLabelPosition position) { mPosition = position; }

    public YAxisLabelPosition getLabelPosition() { return mPosition; }

    public void setInverted(boolean inverted) { mInverted = inverted; }

    public boolean isInverted() { return mInverted; }

    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }

    public boolean isDrawZeroLineEnabled() { return mDrawZeroLine; }

    public void setZeroLineColor(int color) { mZeroLineColor = color; }

    public int getZeroLineColor() { return mZeroLineColor; }

    public void setZeroLineWidth(float widthDp) { mZeroLineWidth = Utils.convertDpToPixel(widthDp); }

    public float getZeroLineWidth() { return mZeroLineWidth; }

    public boolean isDrawTopYLabelEntryEnabled() { return mDrawTopYLabelEntry; }

    /**
     * Width the labels need outside the content: the widest label plus the x offset on both
     * sides. 0 when labels are off or drawn inside.
     */
    public float getRequiredWidthSpace(Paint paint) {
        if (!isEnabled() || !isDrawLabelsEnabled() || mPosition == YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        paint.setTextSize(mTextSize);
        paint.setTypeface(mTypeface);
        float max = 0f;
        for (int i = 0; i < mEntryCount; i++) {
            max = Math.max(max, Utils.calcTextWidth(paint, getFormattedLabel(i)));
        }
        return max + Math.max(mXOffset, Utils.convertDpToPixel(2f)) * 2f;
    }
}
