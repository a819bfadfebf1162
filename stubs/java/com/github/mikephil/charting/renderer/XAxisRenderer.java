// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the x axis: labels above and/or below the content (optionally rotated, optionally kept
 * inside the content at the ends), vertical grid lines and the axis line.
 */
public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
    }

    /**
     * x,y pixel pairs of the label values (y is that of value 0).
     */
    protected float[] getTransformedPositions() {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            positions[i * 2] = mXAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelStyle();
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float[] positions = getTransformedPositions();
        float offset = mXAxis.getYOffset();
        float height = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.contentTop() - offset, positions);
        }
        if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.contentBottom() + offset + height, positions);
        }
        if (pos == XAxis.XAxisPosition.TOP_INSIDE) {
            drawLabels(c, mViewPortHandler.contentTop() + offset + height, positions);
        }
        if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) {
            drawLabels(c, mViewPortHandler.contentBottom() - offset, positions);
        }
    }

    protected void drawLabels(Canvas c, float y, float[] positions) {
        float angle = mXAxis.getLabelRotationAngle();
        // Every entry gets a label here; the library skips labels whose x falls outside the
        // content's horizontal bounds.
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            String label = mXAxis.getFormattedLabel(i);
            float x = positions[i * 2];
            // End labels are clamped inside the content here; the library instead moves the first
            // label right by half its width, and the last left by half only when it would pass the
            // chart's right edge.
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                if (i == 0) {
                    x = Math.max(x, mViewPortHandler.contentLeft() + half);
                } else if (i == mXAxis.mEntryCount - 1) {
                    x = Math.min(x, mViewPortHandler.contentRight() - half);
                }
            }
            if (angle != 0f) {
                c.save();
                c.rotate(angle, x, y);
                c.drawText(label, x, y, mAxisLabelPaint);
                c.restore();
            } else {
                c.drawText(label, x, y, mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        applyGridStyle();
        float[] positions = getTransformedPositions();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = positions[i * 2];
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyAxisLineStyle();
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    /**
     * The app adds limit lines to y axes only.
     */
    @Override
    public void renderLimitLines(Canvas c) { }
}
