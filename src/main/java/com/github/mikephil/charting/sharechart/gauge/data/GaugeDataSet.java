/*
 * Gauge data set that adds label and value placement, label styling and highlight-line settings to
 * a list of entries. Sizes and offsets passed to setters are taken in dp and stored in pixels
 * through Utils.convertDpToPixel, so getters return pixel values the renderer uses directly.
 * Positions are GaugeUtil position constants; the label defaults to top and the value to bottom.
 */
package com.github.mikephil.charting.sharechart.gauge.data;

import android.graphics.Color;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.sharechart.gauge.GaugeUtil;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class GaugeDataSet  extends DataSet<GaugeEntry> implements IGaugeDataSet {
    /**
     * Stroke width in pixels for the line drawn from the gauge center to a highlight; init sets it
     * to 0.5 dp.
     */
    protected float mHighlightLineWidth;

    protected int mHighlightLineColor = Color.BLACK;

    private int valuePosition=GaugeUtil.POSITION_BOTTOM;
    private int labelPosition=GaugeUtil.POSITION_TOP;
    private int labelColor=Color.BLACK;
    private float labelTextSize;
    /**
     * Both offsets are mutable pixel points that setLabelOffset and setValueOffset edit in place;
     * the renderer adds x to the center and uses y as extra vertical spacing.
     */
    private MPPointF labelOffset = MPPointF.getInstance(0, 0);
    private MPPointF valueOffset = MPPointF.getInstance(0, 0);

    /**
     * Wraps one value in a single-entry list, which suits the renderer because it only reads the
     * entry at index zero.
     */
    public GaugeDataSet(float value ,String label){
        super(Arrays.asList(new GaugeEntry(value)), label);
        init();
    }

    public GaugeDataSet(List<GaugeEntry> yVals, String label) {
        super(yVals, label);
        init();
    }

    /**
     * Both constructors call this, so the highlight width and label text size start as pixel
     * values for 0.5 dp and 12 dp.
     */
    private void init(){
        mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
        labelTextSize=  Utils.convertDpToPixel(12f);
    }

    @Override
    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    public void setHighlightLineWidth(float mHighlightLineWidth) {
        this.mHighlightLineWidth = Utils.convertDpToPixel(mHighlightLineWidth);
    }

    @Override
    public int getHighlightLineColor() {
        return mHighlightLineColor;
    }

    public void setHighlightLineColor(int highlightLineColor) {
        mHighlightLineColor = highlightLineColor;
    }


    @Override
    public DataSet<GaugeEntry> copy() {
        return null;
    }


    @Override
    public int getValuePosition() {
        return valuePosition;
    }

    @Override
    public int getLabelPosition() {
        return labelPosition;
    }

    public void setValuePosition(int valuePosition) {
        this.valuePosition = valuePosition;
    }

    public void setLabelPosition(int labelPosition) {
        this.labelPosition = labelPosition;
    }

    @Override
    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    @Override
    public float getLabelTextSize() {
        return labelTextSize;
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = Utils.convertDpToPixel(labelTextSize);
    }

    @Override
    public MPPointF getLabelOffset() {
        return labelOffset;
    }

    public void setLabelOffset(float x,float y) {
        labelOffset.x = Utils.convertDpToPixel(x);
        labelOffset.y = Utils.convertDpToPixel(y);
    }

    @Override
    public MPPointF getValueOffset() {
        return valueOffset;
    }

    public void setValueOffset(float x,float y) {
        valueOffset.x = Utils.convertDpToPixel(x);
        valueOffset.y = Utils.convertDpToPixel(y);
    }
}
