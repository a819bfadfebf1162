// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie slices: space between them, where value and label texts go, and the lines that lead to
 * texts outside the slices. Part lengths are fractions of the radius.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float mSliceSpace = 0f;
    private float mSelectionShift = Utils.convertDpToPixel(12f);
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    private int mValueLineColor = Color.BLACK;
    private float mValueLineWidth = 1f;
    private float mValueLinePart1OffsetPercentage = 75f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;
    private boolean mValueLineVariableLength = true;

    public PieDataSet(List<PieEntry> values, String label) { super(values, label); }

    @Override
    public DataSet<PieEntry> copy() {
        PieDataSet copy = new PieDataSet(new ArrayList<>(mValues), getLabel());
        copy.mColors = mColors;
        return copy;
    }

    @Override
    protected void calcMinMax(PieEntry e) {
        if (e != null) {
            calcMinMaxY(e);
        }
    }

    /**
     * In dp, 0 to 20.
     */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = Utils.convertDpToPixel(Math.max(0f, Math.min(20f, spaceDp)));
    }

    public float getSliceSpace() { return mSliceSpace; }

    public float getSelectionShift() { return mSelectionShift; }

    public void setXValuePosition(ValuePosition position) { mXValuePosition = position; }

    public ValuePosition getXValuePosition() { return mXValuePosition; }

    public void setYValuePosition(ValuePosition position) { mYValuePosition = position; }

    public ValuePosition getYValuePosition() { return mYValuePosition; }

    public void setValueLineColor(int color) { mValueLineColor = color; }

    public int getValueLineColor() { return mValueLineColor; }

    public float getValueLineWidth() { return mValueLineWidth; }

    public void setValueLinePart1OffsetPercentage(float percent) {
        mValueLinePart1OffsetPercentage = percent;
    }

    public float getValueLinePart1OffsetPercentage() { return mValueLinePart1OffsetPercentage; }

    public void setValueLinePart1Length(float length) { mValueLinePart1Length = length; }

    public float getValueLinePart1Length() { return mValueLinePart1Length; }

    public void setValueLinePart2Length(float length) { mValueLinePart2Length = length; }

    public float getValueLinePart2Length() { return mValueLinePart2Length; }

    /**
     * When on, the second line part is shortened so the text sits right after the first part.
     */
    public void setValueLineVariableLength(boolean variable) { mValueLineVariableLength = variable; }

    public boolean isValueLineVariableLength() { return mValueLineVariableLength; }
}
