// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a left or right value axis: labels beside the content (through the overridable
 * drawYLabels), horizontal grid lines, the zero line, the axis line and limit lines.
 */
public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;
    protected float[] mRenderLimitLinesBuffer = new float[2];
    private final Paint mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * x,y pixel pairs of the label values (x is that of value 0).
     */
    protected float[] getTransformedPositions() {
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            positions[i * 2 + 1] = mYAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] positions = getTransformedPositions();
        applyLabelStyle();
        float xOffset = mYAxis.getXOffset();
        float yOffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (left) {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mViewPortHandler.contentLeft() - xOffset : mViewPortHandler.contentLeft() + xOffset;
        } else {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mViewPortHandler.contentRight() + xOffset : mViewPortHandler.contentRight() - xOffset;
        }
        drawYLabels(c, x, positions, yOffset);
    }

    /**
     * Draws label i at fixedPosition and the y of positions[2 * i + 1] plus offset.
     */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                return;
            }
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        if (mYAxis.isDrawGridLinesEnabled()) {
            applyGridStyle();
            float[] positions = getTransformedPositions();
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                float y = positions[i * 2 + 1];
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            float[] zero = {0f, 0f};
            mTrans.pointValuesToPixel(zero);
            mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
            mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth());
            c.drawLine(mViewPortHandler.contentLeft(), zero[1], mViewPortHandler.contentRight(), zero[1], mZeroLinePaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyAxisLineStyle();
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        // Limit lines are drawn wherever their value maps, without the clip to the content rect
        // that the library sets before drawing each line.
        for (LimitLine l : mYAxis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float[] pts = mRenderLimitLinesBuffer;
            pts[0] = 0f;
            pts[1] = l.getLimit();
            mTrans.pointValuesToPixel(pts);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mLimitLinePaint);
            drawLimitLineLabel(c, l, pts[1]);
        }
    }

    private void drawLimitLineLabel(Canvas c, LimitLine l, float y) {
        String label = l.getLabel();
        if (label == null || label.isEmpty()) {
            return;
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(l.getTextColor());
        p.setTextSize(l.getTextSize());
        p.setTypeface(l.getTypeface());
        float height = Utils.calcTextHeight(p, label);
        float gap = l.getLineWidth() + l.getYOffset();
        LimitLine.LimitLabelPosition pos = l.getLabelPosition();
        boolean right = pos == LimitLine.LimitLabelPosition.RIGHT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
        boolean top = pos == LimitLine.LimitLabelPosition.RIGHT_TOP || pos == LimitLine.LimitLabelPosition.LEFT_TOP;
        p.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // The limit line's x offset is used alone here; the library adds 4 dp to it.
        float x = right ? mViewPortHandler.contentRight() - l.getXOffset() : mViewPortHandler.contentLeft() + l.getXOffset();
        c.drawText(label, x, top ? y - gap : y + gap + height, p);
    }
}
