/*
 * Draws a gauge as coloured ring sectors, a needle pointing at the single entry's value, a label
 * and a value near the center, and optional center text inside the hole. The geometry comes from
 * the chart: center, outer radius, hole box, the rotation angle where the scale starts, and the
 * maximum sweep angle. The animator's X phase scales the sweeps during animation. drawValues
 * stacks the label and value using calValueHeight and calLabelHeight, and getLabelPosition and
 * getValuePosition report POSITION_NULL when that text would not be drawn.
 */
package com.github.mikephil.charting.sharechart.gauge.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.sharechart.gauge.GaugeChart;
import com.github.mikephil.charting.sharechart.gauge.GaugeRange;
import com.github.mikephil.charting.sharechart.gauge.GaugeUtil;
import com.github.mikephil.charting.sharechart.gauge.data.GaugeEntry;
import com.github.mikephil.charting.sharechart.gauge.data.IGaugeDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class GaugeChartRenderer extends DataRenderer {
    private final Paint gaugePointPaint;
    private Paint gaugePaint;
    private final GaugeChart mChart;
    private Paint mEntryLabelsPaint;
    private Path path;
    private Path pointPath;

    /**
     * Needle length in pixels; -1 means drawPoint derives it from the hole size.
     */
    private float gaugePointLength = -1;

    public GaugeChartRenderer(GaugeChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        path = new Path();
        pointPath = new Path();
        gaugePaint = new Paint();
        gaugePaint.setAntiAlias(true);
        gaugePaint.setStyle(Paint.Style.FILL);
        gaugePaint.setColor(0xff83d1ed);

        // Copies gaugePaint, so the needle and label paints inherit anti-aliasing and fill style
        // before their own colors are set.
        gaugePointPaint = new Paint(gaugePaint);
        gaugePointPaint.setColor(0xffd8695b);

        mEntryLabelsPaint = new Paint(gaugePaint);
        mEntryLabelsPaint.setColor(Color.BLACK);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(20));

        mValuePaint.setColor(Color.BLACK);

        mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
    }


    @Override
    public void initBuffers() {


    }


    @Override
    public void drawData(Canvas c) {
        // drawPoint appends to pointPath without resetting it, so clearing it here keeps the
        // previous frame's needle out of this one.
        pointPath.reset();
        float gaugeAxisMinimum = mChart.getGaugeAxis().getAxisMinimum();
        float gaugeAxisMaximum = mChart.getGaugeAxis().getAxisMaximum();
        float rotationAngle = mChart.getRotationAngle();
        float maxAngle = mChart.getMaxAngle() * mAnimator.getPhaseX();
        // With no data, or with no entry, the needle points at the start of the scale.
        if (mChart.getData() == null) {
            drawPoint(c, rotationAngle);
            return;
        }

        GaugeEntry entry = null;
        IGaugeDataSet dataSet = mChart.getData().getDataSet();
        if (dataSet.getEntryCount() != 0)
            entry = dataSet.getEntryForIndex(0);
        if (entry == null) {
            drawPoint(c, rotationAngle);
            return;
        }
        // A data set color, when one is present, replaces the default needle color.
        if (dataSet.getColors().size()!=0){
            gaugePointPaint.setColor(dataSet.getColor());
        }
        //刻度角度
        float pointAngle = Math.min(maxAngle, maxAngle * (entry.getValue() - gaugeAxisMinimum) / (gaugeAxisMaximum - gaugeAxisMinimum));
        drawPoint(c, rotationAngle + pointAngle);
    }

    /**
     * Builds the needle as a four-point kite: a tip at pointLength along angle, two side points
     * pointWidth away at right angles, and a tail point pointWidth behind the center.
     */
    private void drawPoint(Canvas c, float angle) {
        float pointWidth = 3f;
        // Width scales with getHoleRadius(): it is 3 dp when that returns 100 and 1.5 dp when it
        // returns 50.
        pointWidth =Utils.convertDpToPixel(pointWidth) * mChart.getHoleRadius()/100;
        float halfHeight = mChart.getCircleHoleBox().height() / 2f;
        float pointLength = gaugePointLength;
        if (pointLength == -1) {
            // The default length stops 5 dp short of half the hole box's height.
            pointLength = halfHeight - Utils.convertDpToPixel(5);
        }

        MPPointF circelCenter = mChart.getCircelCenter();
        MPPointF point = GaugeUtil.getPoint(pointLength, angle, circelCenter);
        MPPointF point1 = GaugeUtil.getPoint(pointWidth, angle - 90, circelCenter);
        MPPointF point2 = GaugeUtil.getPoint(pointWidth, angle + 90, circelCenter);
        MPPointF point3 = GaugeUtil.getPoint(pointWidth, angle + 180, circelCenter);
        pointPath.moveTo(point.x, point.y);
        pointPath.lineTo(point1.x, point1.y);
        pointPath.lineTo(point3.x, point3.y);
        pointPath.lineTo(point2.x, point2.y);
        pointPath.lineTo(point.x, point.y);
        c.drawPath(pointPath, gaugePointPaint);
        MPPointF.recycleInstance(point);
        MPPointF.recycleInstance(point1);
        MPPointF.recycleInstance(point2);
        MPPointF.recycleInstance(point3);
    }

    @Override
    public void drawValues(Canvas c) {
        if (mChart.getData() == null)
            return;
        MPPointF circelCenter = mChart.getCircelCenter();
        IGaugeDataSet dataSet = mChart.getData().getDataSet();
        // drawText places the baseline. A bottom label goes below the center by the value's height
        // plus its own height, and the value height is dropped when the value sits on top. A top
        // label goes above the center, lifted by the value height unless the value is at the
        // bottom.
        if (dataSet.getLabelPosition() == GaugeUtil.POSITION_BOTTOM) {
            float valueHeight = calValueHeight();
            if (dataSet.getValuePosition() == GaugeUtil.POSITION_TOP)
                valueHeight = 0;
            c.drawText(dataSet.getLabel(),circelCenter.x + dataSet.getLabelOffset().x
                    ,circelCenter.y + valueHeight + calLabelHeight(), mEntryLabelsPaint);
        } else {
            float valueHeight = calValueHeight();
            if (dataSet.getValuePosition() == GaugeUtil.POSITION_BOTTOM)
                valueHeight = 0;
            c.drawText(dataSet.getLabel(), circelCenter.x + dataSet.getLabelOffset().x
                    , circelCenter.y - valueHeight - dataSet.getLabelOffset().y, mEntryLabelsPaint);

        }
        GaugeEntry entry = null;
        if (dataSet.getEntryCount() != 0)
            entry = dataSet.getEntryForIndex(0);
        if (entry != null && dataSet.isDrawValuesEnabled()) {
            mValuePaint.setTextSize(dataSet.getValueTextSize());
            mValuePaint.setColor(dataSet.getValueTextColor());
            IValueFormatter valueFormat = dataSet.getValueFormatter();
            // Unformatted text is the float's string form, such as 50.0.
            String value = entry.getValue() + "";
            if (valueFormat != null) {
                value = valueFormat.getFormattedValue(entry.getValue(), entry, 0, mViewPortHandler);
            }
            // A top value's baseline is the center lifted by the offset's y; a bottom value's
            // baseline is below the center by calValueHeight, which already includes that offset.
            if (dataSet.getValuePosition() == GaugeUtil.POSITION_TOP) {
                c.drawText(value, circelCenter.x + dataSet.getValueOffset().x
                        , circelCenter.y - dataSet.getValueOffset().y, mValuePaint);
            } else {
                c.drawText(value, circelCenter.x + dataSet.getValueOffset().x
                        , circelCenter.y + calValueHeight(), mValuePaint);
            }
        }

    }


    @Override
    public void drawExtras(Canvas c) {
        drawGauge(c);
    }


    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Only the first highlight is drawn, as a line from the gauge center to its draw position.
        Highlight highlight = indices[0];
        //分析高亮的数据
        IGaugeDataSet dataSet = mChart.getData().getDataSet();
        mHighlightPaint.setColor(dataSet.getHighlightLineColor());
        mHighlightPaint.setStrokeWidth(dataSet.getHighlightLineWidth());
        MPPointF circelCenter = mChart.getCircelCenter();
        c.drawLine(circelCenter.x, circelCenter.y, highlight.getDrawX(), highlight.getDrawY(), mHighlightPaint);
    }

    //画仪表盘
    private void drawGauge(Canvas c) {
        {
            RectF circleBox = mChart.getCircleBox();
            RectF circleHoleBox = mChart.getCircleHoleBox();
            MPPointF circelCenter = mChart.getCircelCenter();
            float radius = mChart.getRadius();
            float holeRadius = circleHoleBox.width() / 2f;
            float maxAngle = mChart.getMaxAngle();
            float rotationAngle = mChart.getRotationAngle();
            ArrayList<GaugeRange> rangeList = mChart.getGaugeAxis().getRangeList();
            int size = rangeList.size();
            MPPointF pointB = null;
            MPPointF pointE = null;
            MPPointF pointBHole = null;
            MPPointF pointEHole = null;
            // Ranges are drawn as consecutive ring sectors, each starting where the previous one
            // ended: with maxAngle 270 and percents 0.5 and 0.5, the first covers 0 to 135 degrees
            // and the second 135 to 270 degrees past the starting rotation angle. Percents summing
            // above 1 sweep past maxAngle.
            for (int i = 0; i < size; i++) {
                path.reset();
                GaugeRange gaugeRange = rangeList.get(i);
                gaugePaint.setColor(gaugeRange.color);
                float sweepAngle = gaugeRange.percent * maxAngle * mAnimator.getPhaseX();
                pointB = GaugeUtil.getPoint(radius, rotationAngle, circelCenter);
                pointBHole = GaugeUtil.getPoint(holeRadius, rotationAngle, circelCenter);
                pointE = GaugeUtil.getPoint(radius, rotationAngle + sweepAngle, circelCenter);
                pointEHole = GaugeUtil.getPoint(holeRadius, rotationAngle + sweepAngle, circelCenter);
                path.moveTo(pointB.x, pointB.y);
                // Outline: an outer arc forward along circleBox, a line to the inner end, an inner
                // arc backward along circleHoleBox, then back to the outer start; the ring's width
                // is the radius minus half the hole box width.
                path.arcTo(circleBox, rotationAngle, sweepAngle);
                path.lineTo(pointEHole.x, pointEHole.y);
                path.arcTo(circleHoleBox, rotationAngle + sweepAngle, -sweepAngle);
                path.lineTo(pointB.x, (int) pointB.y);

                path.close();
                c.drawPath(path, gaugePaint);
                rotationAngle = rotationAngle + sweepAngle;
            }
            if (pointB != null) {
                MPPointF.recycleInstance(pointE);
                MPPointF.recycleInstance(pointB);
                MPPointF.recycleInstance(pointBHole);
                MPPointF.recycleInstance(pointEHole);
            }
        }
    }


    /**
     * Takes dp and replaces the -1 default, after which drawPoint stops deriving the length from
     * the hole.
     */
    public void setGaugePointLength(int length) {
        this.gaugePointLength = Utils.convertDpToPixel(length);
    }


    /**
     * Rebuilt on every drawCenterText call from the current center text and hole width.
     */
    private StaticLayout mCenterTextLayout;

    private final TextPaint mCenterTextPaint;

    /**
     * Vertical space the value text needs: zero without data, without entries or with values
     * disabled, otherwise the value paint's line height plus 1 dp plus the value offset's y. It
     * sets mValuePaint's text size first, so the line height matches what drawValues uses.
     */
    public float calValueHeight() {
        float needHeight = 0;
        if (mChart.getData() == null)
            return needHeight;
        IGaugeDataSet dataSet = mChart.getData().getDataSet();
        if (dataSet.getEntryCount() == 0 || !dataSet.isDrawValuesEnabled())
            return needHeight;
        mValuePaint.setTextSize(dataSet.getValueTextSize());
        return Utils.getLineHeight(mValuePaint) + Utils.convertDpToPixel(1) + dataSet.getValueOffset().y;
    }


    /**
     * Label space: zero without data or with an empty label, otherwise the label paint's line
     * height (20 dp text by default) plus 1 dp plus the label offset's y.
     */
    public float calLabelHeight() {
        float needHeight = 0;
        if (mChart.getData() == null)
            return needHeight;
        IGaugeDataSet dataSet = mChart.getData().getDataSet();
        String label = dataSet.getLabel();
        if (TextUtils.isEmpty(label))
            return needHeight;
        return Utils.getLineHeight(mEntryLabelsPaint) + Utils.convertDpToPixel(1) + dataSet.getLabelOffset().y;
    }

    public Paint getGaugePaint() {
        return gaugePaint;
    }

    public Paint getEntryLabelsPaint() {
        return mEntryLabelsPaint;
    }

    /**
     * Returns POSITION_NULL in exactly the cases where calLabelHeight returns zero, and otherwise
     * the data set's label position.
     */
    public int getLabelPosition() {
        if (mChart.getData() == null)
            return GaugeUtil.POSITION_NULL;
        IGaugeDataSet dataSet = mChart.getData().getDataSet();
        String label = dataSet.getLabel();
        if (TextUtils.isEmpty(label))
            return GaugeUtil.POSITION_NULL;
        return dataSet.getLabelPosition();
    }

    /**
     * Returns POSITION_NULL where calValueHeight returns zero, and otherwise the data set's value
     * position.
     */
    public int getValuePosition() {
        if (mChart.getData() == null)
            return GaugeUtil.POSITION_NULL;
        IGaugeDataSet dataSet = mChart.getData().getDataSet();
        if (dataSet.getEntryCount() == 0 || !dataSet.isDrawValuesEnabled())
            return GaugeUtil.POSITION_NULL;
        return dataSet.getValuePosition();
    }


    /**
     * draws the center text inside the hole of the chart
     */
    public void drawCenterText(Canvas c) {

        CharSequence centerText = mChart.getCenterText();

        if (mChart.isDrawCenterTextEnabled() && !TextUtils.isEmpty(centerText)) {

            RectF holeRect = mChart.getCircleHoleBox();
            RectF boundingRect = holeRect;

            // The wrap width is the hole box width rounded up, and at least 1 pixel.
            float innerWidth = boundingRect.width();
            // create static layout for the center text
            mCenterTextLayout = new StaticLayout(centerText, 0, centerText.length(), mCenterTextPaint,
                    (int) Math.max(Math.ceil(innerWidth), 1.f), Layout.Alignment.ALIGN_CENTER, 1.f, 0.f, false);

            float textHeight = mCenterTextLayout.getHeight();

            // The top offset is half of the hole height minus twice the text height: a 200 px hole
            // with 20 px text starts the text 80 px down, so it ends at 100 px, the hole's middle.
            // save and restore keep the translation from carrying into later drawing.
            c.save();
            //后面的 将内容在垂直方向居中
            c.translate(boundingRect.left, boundingRect.top + (boundingRect.height() - 2f * textHeight) / 2f);
            mCenterTextLayout.draw(c);
            c.restore();
        }
    }
}
