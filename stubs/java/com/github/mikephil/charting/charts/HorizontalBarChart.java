// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bars growing to the right: x runs up the content's left side (labels beside it), the left
 * y axis runs along the top and the right y axis along the bottom.
 */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) { super(context); }

    @Override
    protected void init() {
        super.init();
        // Unlike the library, which also installs a horizontal-bar highlighter here so that
        // touches map through the swapped axes, this stub sets no highlighter.
        mRenderer = new HorizontalBarChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxisRenderer = new SideXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new EdgeYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new EdgeYAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    }

    @Override
    protected Transformer createTransformer() { return new SwappedTransformer(mViewPortHandler); }

    @Override
    protected void addAxisOffsets(float[] o) {
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawLabelsEnabled() && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                Paint p = mAxisRendererLeft.getPaintAxisLabels();
                p.setTextSize(axis.getTextSize());
                o[axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? 1 : 3]
                        += Utils.calcTextHeight(p, "Q") + Utils.convertDpToPixel(4f) + axis.getYOffset();
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float w = xLabelSize()[0] + mXAxis.getXOffset() * 2f;
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                o[0] += w;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                o[2] += w;
            }
        }
    }

    /**
     * x values go up the content height, y values along its width (leftwards when inverted).
     */
    private static class SwappedTransformer extends Transformer {

        SwappedTransformer(ViewPortHandler viewPortHandler) {
            super(viewPortHandler);
        }

        @Override
        public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
            Matrix swap = new Matrix();
            swap.setValues(new float[]{0f, 1f, 0f, 1f, 0f, 0f, 0f, 0f, 1f});
            mMatrixValueToPx.setTranslate(-xChartMin, -yChartMin);
            mMatrixValueToPx.postConcat(swap);
            // When a range is 0, this stub divides by 1 and so scales by the full content size.
            // The library gets an infinite scale in that case and replaces it with 0.
            mMatrixValueToPx.postScale(mViewPortHandler.contentWidth() / (deltaY == 0f ? 1f : deltaY),
                    -mViewPortHandler.contentHeight() / (deltaX == 0f ? 1f : deltaX));
        }

        @Override
        public void prepareMatrixOffset(boolean inverted) {
            if (!inverted) {
                mMatrixOffset.setTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
            } else {
                mMatrixOffset.setScale(-1f, 1f);
                mMatrixOffset.postTranslate(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
            }
        }
    }

    /**
     * x labels, grid and axis line beside the content.
     */
    private static class SideXAxisRenderer extends XAxisRenderer {

        SideXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        public void renderAxisLabels(Canvas c) {
            if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
                return;
            }
            applyLabelStyle();
            float[] positions = getTransformedPositions();
            float half = Utils.calcTextHeight(mAxisLabelPaint, "Q") / 2f;
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            // Here TOP_INSIDE labels go inside the left edge and BOTTOM_INSIDE labels inside the
            // right edge. The library puts TOP_INSIDE labels inside the right edge and
            // BOTTOM_INSIDE labels inside the left, on the same sides as its axis lines.
            boolean leftSide = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED
                    || pos == XAxis.XAxisPosition.TOP_INSIDE;
            boolean rightSide = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED
                    || pos == XAxis.XAxisPosition.BOTTOM_INSIDE;
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                String label = mXAxis.getFormattedLabel(i);
                float y = positions[i * 2 + 1] + half;
                if (leftSide) {
                    boolean inside = pos == XAxis.XAxisPosition.TOP_INSIDE;
                    mAxisLabelPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    c.drawText(label, mViewPortHandler.contentLeft() + (inside ? 1 : -1) * mXAxis.getXOffset(), y, mAxisLabelPaint);
                }
                if (rightSide) {
                    boolean inside = pos == XAxis.XAxisPosition.BOTTOM_INSIDE;
                    mAxisLabelPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    c.drawText(label, mViewPortHandler.contentRight() + (inside ? -1 : 1) * mXAxis.getXOffset(), y, mAxisLabelPaint);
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
                float y = positions[i * 2 + 1];
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
        }

        @Override
        public void renderAxisLine(Canvas c) {
            if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
                return;
            }
            applyAxisLineStyle();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos != XAxis.XAxisPosition.TOP && pos != XAxis.XAxisPosition.TOP_INSIDE) {
                c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                        mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mAxisLinePaint);
            }
            if (pos != XAxis.XAxisPosition.BOTTOM && pos != XAxis.XAxisPosition.BOTTOM_INSIDE) {
                c.drawLine(mViewPortHandler.contentRight(), mViewPortHandler.contentTop(),
                        mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
            }
        }
    }

    /**
     * A y axis along the top (left axis) or bottom (right axis) edge.
     */
    private static class EdgeYAxisRenderer extends YAxisRenderer {

        EdgeYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
            super(viewPortHandler, yAxis, trans);
        }

        private boolean top() { return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT; }

        @Override
        public void renderAxisLabels(Canvas c) {
            if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
                return;
            }
            applyLabelStyle();
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            float[] positions = getTransformedPositions();
            float h = Utils.calcTextHeight(mAxisLabelPaint, "Q");
            float gap = Utils.convertDpToPixel(2f) + mYAxis.getYOffset();
            boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            float y = top() ? (outside ? mViewPortHandler.contentTop() - gap : mViewPortHandler.contentTop() + gap + h)
                    : (outside ? mViewPortHandler.contentBottom() + gap + h : mViewPortHandler.contentBottom() - gap);
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                    return;
                }
                c.drawText(mYAxis.getFormattedLabel(i), positions[i * 2], y, mAxisLabelPaint);
            }
        }

        @Override
        public void renderGridLines(Canvas c) {
            if (!mYAxis.isEnabled()) {
                return;
            }
            applyGridStyle();
            if (mYAxis.isDrawGridLinesEnabled()) {
                float[] positions = getTransformedPositions();
                for (int i = 0; i < mYAxis.mEntryCount; i++) {
                    float x = positions[i * 2];
                    c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
                }
            }
            if (mYAxis.isDrawZeroLineEnabled()) {
                float[] zero = {0f, 0f};
                mTrans.pointValuesToPixel(zero);
                mGridPaint.setPathEffect(null);
                mGridPaint.setColor(mYAxis.getZeroLineColor());
                mGridPaint.setStrokeWidth(mYAxis.getZeroLineWidth());
                c.drawLine(zero[0], mViewPortHandler.contentTop(), zero[0], mViewPortHandler.contentBottom(), mGridPaint);
            }
        }

        @Override
        public void renderAxisLine(Canvas c) {
            if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
                return;
            }
            applyAxisLineStyle();
            float y = top() ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
        }

        @Override
        public void renderLimitLines(Canvas c) {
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
                // Only the line is drawn. Unlike the library, this stub draws no limit-line label
                // and does not clip the line to the content area.
                c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mLimitLinePaint);
            }
        }
    }
}
