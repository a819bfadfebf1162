/*
 * Draws the gauge's tick lines and tick labels at evenly spaced angles around the chart center.
 * Both passes split the chart's maximum angle into labelCount minus one equal steps, starting at
 * the rotation angle. The steps are scaled by the animator's X phase, so the ticks fan out while
 * the chart animates. Grid lines and limit lines draw nothing.
 */
package com.github.mikephil.charting.sharechart.gauge.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.renderer.AxisRenderer;
import com.github.mikephil.charting.sharechart.gauge.GaugeAxis;
import com.github.mikephil.charting.sharechart.gauge.GaugeChart;
import com.github.mikephil.charting.sharechart.gauge.GaugeUtil;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class GaugeAxisRender extends AxisRenderer {
    private final GaugeAxis mGaugeAxis;
    private final GaugeChart mChart;

    /**
     * When false, the first and last tick lines are left out; labels are still drawn at every
     * index.
     */
    private boolean isDrawFirstLastAxis = true;

    public GaugeAxisRender(GaugeChart gaugeChart, ViewPortHandler viewPortHandler, GaugeAxis gaugeAxis) {
        super(viewPortHandler, null, gaugeAxis);
        this.mGaugeAxis = gaugeAxis;
        this.mChart = gaugeChart;
        mAxisLinePaint.setAntiAlias(true);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mGaugeAxis.isDrawLabelsEnabled())
            return;
        mAxisLabelPaint.setColor(mGaugeAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mGaugeAxis.getTextSize());
        mAxisLabelPaint.setTypeface(mGaugeAxis.getTypeface());

        int labelCount = mGaugeAxis.getLabelCount();
        // Angle between neighbouring ticks: for a maximum angle of 270 and 4 labels it is 270 / 3
        // = 90 degrees, which puts ticks at 0, 90, 180 and 270 degrees past the rotation angle at
        // full phase.
        float angle = (mChart.getMaxAngle() * 1.0f / (labelCount - 1))
                * mChart.getAnimator().getPhaseX();
        float rotationAngle = mChart.getRotationAngle();
        MPPointF circelCenter = mChart.getCircelCenter();
        // Labels sit 10 dp inside the inner end of the tick lines.
        float distance = mGaugeAxis.getAxisLineLength() + Utils.convertDpToPixel(10);
        float radius = mChart.getRadius() - distance;
        MPPointF point = null;
        // drawText places the baseline at y, so shifting it 4 dp down moves the text down toward
        // the computed point.
        float baselineShift = Utils.convertDpToPixel(4);
        for (int i = 0; i < labelCount; i++) {
            point = GaugeUtil.getPoint(radius, i * angle + rotationAngle, circelCenter);
            // Label i comes from the axis entry at the same index, so mEntries needs at least
            // labelCount values.
            String label = mGaugeAxis.mEntries[i]+"";
            if (mGaugeAxis.getValueFormatter() != null) {
                label = mGaugeAxis.getValueFormatter().getFormattedValue(mGaugeAxis.mEntries[i], mGaugeAxis);
            }
            c.drawText(label, point.x, point.y + baselineShift, mAxisLabelPaint);
        }
        if (point != null)
            MPPointF.recycleInstance(point);
    }

    @Override
    public void renderGridLines(Canvas c) {

    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mGaugeAxis.isDrawAxisLineEnabled())
            return;

        mAxisLinePaint.setStrokeWidth(mGaugeAxis.getAxisLineWidth());
        mAxisLinePaint.setColor(mGaugeAxis.getAxisLineColor());
        int labelCount = mGaugeAxis.getLabelCount();
        float angle = (mChart.getMaxAngle() * 1.0f / (labelCount - 1))
                * mChart.getAnimator().getPhaseX();
        float rotationAngle = mChart.getRotationAngle();
        MPPointF circelCenter = mChart.getCircelCenter();
        float radius = mChart.getRadius();
        float distance = mGaugeAxis.getAxisLineLength();
        radius = radius - distance;

        int i;
        MPPointF point2 = null;
        MPPointF point = null;
        for (i = 0; i < labelCount; i++) {
            if(!isFront(i,labelCount))
                continue;
            // Each tick runs from the outer radius inward by the axis line length.
            point = GaugeUtil.getPoint(mChart.getRadius(), i * angle + rotationAngle, circelCenter);
            point2 = GaugeUtil.getPoint(radius, i * angle + rotationAngle, circelCenter);
            c.drawLine(point.x, point.y, point2.x, point2.y, mAxisLinePaint);
        }

        if (point != null){
            MPPointF.recycleInstance(point);
        }

        if (point2 != null) {
            MPPointF.recycleInstance(point2);
        }
    }

    /**
     * 有一些刻度是不想显示出来的
     * @param position 当前Index
     * @param length 数量
     */
    private boolean isFront(int position,int length){
        // Returns true for every index when the flag is set; otherwise it is false for index 0 and
        // length - 1, so with 5 ticks only indices 1 to 3 are drawn.
        return isDrawFirstLastAxis || !(position == 0 || position == length - 1);
    }

    @Override
    public void renderLimitLines(Canvas c) {

    }


    public void setDrawFirstLastAxis(boolean draw){
        this.isDrawFirstLastAxis = draw;
    }
}
