package com.github.mikephil.charting.sharechart.gauge;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

/**
 * Value axis of the gauge chart, holding the colored ranges drawn along the gauge.
 */
public class GaugeAxis extends AxisBase {

    /**
     * Colored ranges in insertion order. Each range's percent is kept relative to total.
     */
    private ArrayList<GaugeRange> rangeList;

    private float axisLineLength; // The length of the axis line in pixels

    /**
     * Sum of every range's num. It is reset only by clearRange.
     */
    private float total = 0;

    /**
     * the form/shape of the legend forms
     */
    private Legend.LegendForm mForm = Legend.LegendForm.DEFAULT;
    /**
     * the size of the legend forms
     */
    private float mFormSize = Float.NaN;
    /**
     * the line width of the shape of the legend forms
     */
    private float mFormLineWidth = Float.NaN;
    /**
     * line dash effect of the shape of the legend forms
     */
    private DashPathEffect mFormLineDashEffect = null;

    public GaugeAxis() {
        super();

        // 10 dp by default, stored as pixels.
        setAxisLineLength(10);
        rangeList = new ArrayList<>();
        mAxisMaximum = 100;
        mAxisMinimum = 0;
    }

    /**
     * Returns the line length (the length of the little lines near the axis labels) (in pixels)
     */
    public float getAxisLineLength() {
        return axisLineLength;
    }

    /**
     * Sets the line length (the length of the little lines near the axis labels) (in dp) (default 10)
     */
    public void setAxisLineLength(float length) {
        // Input is in dp but stored in pixels, so the getter returns pixels.
        this.axisLineLength = Utils.convertDpToPixel(length);
    }

    /**
     * Sets the number of labels on the axis and forces exactly that count.
     *
     * @param count the number of labels
     */
    @Override
    public void setLabelCount(int count) {
        super.setLabelCount(count);
        // Forcing makes the axis use exactly count labels instead of picking its own rounded step.
        mForceLabels = true;
    }

    /**
     * Adding a range changes total, so every range's percent is recomputed. For example, ranges 30
     * and 70 give 0.3 and 0.7.
     */
    public void addRange( int color,float num )
    {
        this.total += num;
        rangeList.add(new GaugeRange(color,num));
        calRange();
    }

    public void clearRange(){
        // Total is reset with the list so later ranges are not divided by stale sums.
        total = 0;
        rangeList.clear();
    }

    public ArrayList<GaugeRange> getRangeList() {
        return rangeList;
    }

    /**
     * Float division: if total is zero, the percents become NaN or infinite instead of throwing.
     */
    private void calRange(){
        for (int i = 0, size =  rangeList.size(); i < size; i++) {
            GaugeRange range = rangeList.get(i);
            range.percent = range.num/total;
        }
    }

    public Legend.LegendForm getForm() {
        return mForm;
    }

    public void setForm(Legend.LegendForm form) {
        mForm = form;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setFormSize(float formSize) {
        mFormSize = formSize;
    }

    public float getFormLineWidth() {
        return mFormLineWidth;
    }

    public void setFormLineWidth(float formLineWidth) {
        mFormLineWidth = formLineWidth;
    }

    public DashPathEffect getFormLineDashEffect() {
        return mFormLineDashEffect;
    }

    public void setFormLineDashEffect(DashPathEffect formLineDashEffect) {
        mFormLineDashEffect = formLineDashEffect;
    }


}
