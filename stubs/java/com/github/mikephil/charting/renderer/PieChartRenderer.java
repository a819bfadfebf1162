// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a pie chart's slices as arcs (rings when there is a hole and slices are not drawn under
 * it), the hole with its transparent circle and centre text, the highlighted slice pushed out
 * by the selection shift, and value and entry label texts inside the slices or outside at the
 * end of a value line.
 */
public class PieChartRenderer extends DataRenderer {

    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mValueLinePaint;
    protected Paint mEntryLabelsPaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(105);
        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    @Override
    public void initBuffers() { }

    private float holeRadius() {
        return mChart.isDrawHoleEnabled() ? mChart.getRadius() * mChart.getHoleRadius() / 100f : 0f;
    }

    private void drawSlice(Canvas c, RectF box, float innerRadius, float start, float sweep, float space, int color) {
        float radius = box.width() / 2f;
        float gap = radius > 0f ? (float) Math.toDegrees(space / radius) / 2f : 0f;
        if (sweep <= 2f * gap || sweep <= 0f) {
            return;
        }
        if (sweep < 360f) {
            start += gap;
            sweep -= 2f * gap;
        }
        Path path = new Path();
        if (innerRadius > 0f && !mChart.isDrawSlicesUnderHoleEnabled()) {
            RectF inner = new RectF(box.centerX() - innerRadius, box.centerY() - innerRadius,
                    box.centerX() + innerRadius, box.centerY() + innerRadius);
            path.arcTo(box, start, sweep, true);
            path.arcTo(inner, start + sweep, -sweep);
        } else {
            path.moveTo(box.centerX(), box.centerY());
            path.arcTo(box, start, sweep);
        }
        path.close();
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(color);
        c.drawPath(path, mRenderPaint);
    }

    @Override
    public void drawData(Canvas c) {
        PieDataSet set = mChart.getData().getDataSet();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absolute = mChart.getAbsoluteAngles();
        float phase = mAnimator.getPhaseY();
        float rotation = mChart.getRotationAngle();
        for (int j = 0; j < drawAngles.length && j < set.getEntryCount(); j++) {
            float start = rotation + (absolute[j] - drawAngles[j]) * phase;
            // Every slice is drawn here, highlighted ones included; the library leaves highlighted
            // slices out of this pass and draws them only, enlarged, when drawing highlights.
            drawSlice(c, mChart.getCircleBox(), holeRadius(), start, drawAngles[j] * phase, set.getSliceSpace(), set.getColor(j));
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        RectF box = mChart.getCircleBox();
        float radius = mChart.getRadius();
        if (mChart.isDrawHoleEnabled()) {
            float transparent = radius * mChart.getTransparentCircleRadius() / 100f;
            if (transparent > holeRadius()) {
                c.drawCircle(box.centerX(), box.centerY(), transparent, mTransparentCirclePaint);
            }
            c.drawCircle(box.centerX(), box.centerY(), holeRadius(), mHolePaint);
        }
        if (mChart.isDrawCenterTextEnabled()) {
            float r = mChart.isDrawHoleEnabled() ? holeRadius() : radius;
            RectF textBox = new RectF(box.centerX() - r, box.centerY() - r, box.centerX() + r, box.centerY() + r);
            mChart.drawCenterTextIn(c, mChart.getCenterText(), textBox);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        PieDataSet set = mChart.getData().getDataSet();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absolute = mChart.getAbsoluteAngles();
        float phase = mAnimator.getPhaseY();
        for (Highlight h : indices) {
            int j = (int) h.getX();
            if (j < 0 || j >= drawAngles.length || !set.isHighlightEnabled()) {
                continue;
            }
            RectF box = new RectF(mChart.getCircleBox());
            float shift = set.getSelectionShift();
            box.inset(-shift, -shift);
            float start = mChart.getRotationAngle() + (absolute[j] - drawAngles[j]) * phase;
            drawSlice(c, box, holeRadius(), start, drawAngles[j] * phase, set.getSliceSpace(), set.getColor(j));
            double mid = Math.toRadians(start + drawAngles[j] * phase / 2f);
            float r = box.width() / 2f;
            h.setDraw(box.centerX() + (float) (r * Math.cos(mid)), box.centerY() + (float) (r * Math.sin(mid)));
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieDataSet set = mChart.getData().getDataSet();
        boolean values = set.isDrawValuesEnabled();
        boolean labels = mChart.isDrawEntryLabelsEnabled();
        if (!values && !labels) {
            return;
        }
        applyValueTextStyle(set);
        float[] drawAngles = mChart.getDrawAngles();
        float[] absolute = mChart.getAbsoluteAngles();
        float phase = mAnimator.getPhaseY();
        RectF box = mChart.getCircleBox();
        float radius = mChart.getRadius();
        float insideRadius = mChart.isDrawHoleEnabled() ? (radius + holeRadius()) / 2f : radius * 0.65f;
        float sum = 0f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            sum += Math.abs(set.getEntryForIndex(j).getY());
        }
        float lineHeight = Utils.getLineHeight(mValuePaint);
        for (int j = 0; j < drawAngles.length && j < set.getEntryCount(); j++) {
            PieEntry e = set.getEntryForIndex(j);
            float value = mChart.isUsePercentValuesEnabled() && sum != 0f ? e.getY() / sum * 100f : e.getY();
            String valueText = values ? formatValue(set, value, e, 0) : null;
            String label = labels ? e.getLabel() : null;
            double mid = Math.toRadians(mChart.getRotationAngle() + (absolute[j] - drawAngles[j] / 2f) * phase);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            boolean valueOut = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            boolean labelOut = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            if ((valueOut && valueText != null) || (labelOut && label != null)) {
                float r0 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r1 = radius * (1f + set.getValueLinePart1Length());
                float part2 = radius * set.getValueLinePart2Length() * (set.isValueLineVariableLength() ? Math.abs(cos) : 1f);
                float x1 = box.centerX() + r1 * cos;
                float y1 = box.centerY() + r1 * sin;
                float x2 = x1 + (cos >= 0f ? part2 : -part2);
                mValueLinePaint.setColor(set.getValueLineColor());
                mValueLinePaint.setStrokeWidth(set.getValueLineWidth());
                c.drawLine(box.centerX() + r0 * cos, box.centerY() + r0 * sin, x1, y1, mValueLinePaint);
                c.drawLine(x1, y1, x2, y1, mValueLinePaint);
                Paint.Align align = cos >= 0f ? Paint.Align.LEFT : Paint.Align.RIGHT;
                float tx = x2 + (cos >= 0f ? 1f : -1f) * Utils.convertDpToPixel(2f);
                drawTexts(c, labelOut ? label : null, valueOut ? valueText : null, tx, y1, align, lineHeight);
            }
            float ix = box.centerX() + insideRadius * cos;
            float iy = box.centerY() + insideRadius * sin;
            drawTexts(c, labelOut ? null : label, valueOut ? null : valueText, ix, iy, Paint.Align.CENTER, lineHeight);
        }
    }

    /**
     * Label above value when both are given, each centred on y otherwise.
     */
    private void drawTexts(Canvas c, String label, String value, float x, float y, Paint.Align align, float lineHeight) {
        mValuePaint.setTextAlign(align);
        mEntryLabelsPaint.setTextAlign(align);
        float half = Utils.calcTextHeight(mValuePaint, "8") / 2f;
        if (label != null && value != null) {
            c.drawText(label, x, y - lineHeight / 2f + half, mEntryLabelsPaint);
            drawValue(c, value, x, y + lineHeight / 2f + half);
        } else if (label != null) {
            c.drawText(label, x, y + half, mEntryLabelsPaint);
        } else if (value != null) {
            drawValue(c, value, x, y + half);
        }
    }
}
