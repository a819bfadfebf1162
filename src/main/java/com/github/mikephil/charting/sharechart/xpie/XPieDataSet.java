package com.github.mikephil.charting.sharechart.xpie;

import android.graphics.Color;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One ring of XPieChart. Hole, transparent circle and label settings are kept per set, not on the
 * chart.
 */
public class XPieDataSet extends DataSet<PieEntry> implements IXPieDataSet {
    private float mSliceSpace = 0f;
    /**
     * Raw default. The constructor replaces it with 18 dp converted to pixels.
     */
    private float mShift = 18f;
    private PieDataSet.ValuePosition mXValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE;
    private PieDataSet.ValuePosition mYValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE;
    private int mValueLineColor = Color.BLACK;
    private float mValueLineWidth = 1f;
    /**
     * Percent of the radius, default 75.
     */
    private float mValueLinePart1OffsetPercentage = 75.f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;
    private boolean mValueLineVariableLength = true;
    private int mEntryLabelsColor = 0x112233;

    private int mTransparentCircleColor;
    private int mTransparentCircleAlpha;
    private float mTransparentCircleRadius;
    /**
     * Fields without initializers start at 0 or false. No hole is drawn and the hole radius is 0
     * until set.
     */
    private float mHoleRadius;
    private boolean mDrawHoleEnabled;
    private float mHidenPercentValue;
    private int mHoleColor;
    private boolean mAutomaticallyDisableSliceSpacing;
    private boolean mDrawEntryLabelsEnabled;
    //是否显示百分百字样
    private boolean drawPercentsEnabled;
    //百分比字样的格式化方式
    private IValueFormatter percentFormatter;

    public XPieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
        this.mShift = Utils.convertDpToPixel(18f);
    }

    @Override
    public DataSet<PieEntry> copy() {
        // Entries are copied one by one, but the copy shares the same color list. Only slice space
        // and shift are carried over; every other setting starts at its default.
        List<PieEntry> yVals = new ArrayList<PieEntry>();
        for (int i = 0; i < mValues.size(); i++)
            yVals.add(mValues.get(i).copy());
        XPieDataSet copied = new XPieDataSet(yVals, getLabel());
        copied.mColors = mColors;
        copied.mSliceSpace = mSliceSpace;
        copied.mShift = mShift;
        return copied;
    }

    @Override
    protected void calcMinMax(PieEntry e) {

        // Null entries are skipped, and only the Y range is tracked.
        if (e == null) {
            return;
        }

        calcMinMaxY(e);
    }

    /**
     * Sets the space that is left out between the piechart-slices, default: 0 --> no
     * space, maximum 20f
     *
     * @param spaceDp in dp
     */
    public void setSliceSpace(float spaceDp) {
        // Clamped to 0..20 dp before conversion, so 25 becomes 20 dp and -3 becomes 0.
        if (spaceDp > 20f)
            spaceDp = 20f;
        if (spaceDp < 0f)
            spaceDp = 0f;

        this.mSliceSpace = Utils.convertDpToPixel(spaceDp);
    }

    @Override
    public float getSliceSpace() {
        return mSliceSpace;
    }

    /**
     * When enabled, slice spacing will be 0.0 when the smallest value is going to be
     * smaller than the slice spacing itself.
     *
     * @param autoDisable
     */
    public void setAutomaticallyDisableSliceSpacing(boolean autoDisable) {
        this.mAutomaticallyDisableSliceSpacing = autoDisable;
    }

    /**
     * When enabled, slice spacing will be 0.0 when the smallest value is going to be
     * smaller than the slice spacing itself.
     *
     * @return automatically disable slice spacing
     */
    @Override
    public boolean isAutomaticallyDisableSliceSpacingEnabled() {
        return mAutomaticallyDisableSliceSpacing;
    }

    /**
     * sets the distance the highlighted piechart-slice of this DataSet is "shifted" away
     * from the center of the chart, default 18f
     *
     * @param shift in dp
     */
    public void setSelectionShift(float shift) {
        // Stored in pixels. XPieChart insets its circle box by this amount on every side, so a
        // larger shift shrinks all rings.
        this.mShift = Utils.convertDpToPixel(shift);
    }

    @Override
    public float getSelectionShift() {
        return mShift;
    }

    @Override
    public PieDataSet.ValuePosition getXValuePosition() {
        return mXValuePosition;
    }

    public void setXValuePosition(PieDataSet.ValuePosition xValuePosition) {
        this.mXValuePosition = xValuePosition;
    }

    @Override
    public PieDataSet.ValuePosition getYValuePosition() {
        return mYValuePosition;
    }

    public void setYValuePosition(PieDataSet.ValuePosition yValuePosition) {
        this.mYValuePosition = yValuePosition;
    }

    @Override
    public int getValueLineColor() {
        return mValueLineColor;
    }

    /**
     * Sets the line color for the lines that point away from the chart to the outside,
     * connecting with the value labels.
     */
    public void setValueLineColor(int valueLineColor) {
        mValueLineColor = valueLineColor;
    }

    @Override
    public float getValueLineWidth() {
        return mValueLineWidth;
    }

    /**
     * Sets the width of the value-line.
     */
    public void setValueLineWidth(float valueLineWidth) {
        mValueLineWidth = valueLineWidth;
    }

    /**
     * Returns the portion of the value that will be used for drawing the
     * first line of the indicator line in percent (0.X --> X%).
     *
     * @return value line offset
     */
    @Override
    public float getValueLinePart1OffsetPercentage() {
        return mValueLinePart1OffsetPercentage;
    }

    /**
     * Sets the offset, in percent of the radius, at which the first segment of the
     * indicator line starts.
     * default: 75
     *
     * @param valueLinePart1OffsetPercentage offset in percent
     */
    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
        this.mValueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
    }

    /**
     * when valuePosition is OutsideSlice, indicatorLine stroke with two section,
     * this is the length of the first line segment
     * default: 0.3
     *
     * @return length
     */
    @Override
    public float getValueLinePart1Length() {
        return mValueLinePart1Length;
    }

    public void setValueLinePart1Length(float valueLinePart1Length) {
        this.mValueLinePart1Length = valueLinePart1Length;
    }

    /**
     * when valuePosition is OutsideSlice, indicatorLine stroke with two section,
     * this is the length of the second line segment
     * default: 0.4
     *
     * @return length
     */
    @Override
    public float getValueLinePart2Length() {
        return mValueLinePart2Length;
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
        this.mValueLinePart2Length = valueLinePart2Length;
    }

    /**
     * When valuePosition is OutsideSlice, indicatorLine stroke with two section,
     * and variableLength is true, the line length of the two parts of the indicator
     * line will be varied according to the size of the slice.
     * default: true
     *
     * @return true if value line length is variable, false others
     */
    @Override
    public boolean isValueLineVariableLength() {
        return mValueLineVariableLength;
    }

    public void setValueLineVariableLength(boolean valueLineVariableLength) {
        this.mValueLineVariableLength = valueLineVariableLength;
    }

    /**
     * sets whether this chart draws the inner hole or not
     *
     * @param enabled true if sets the hole, false others
     */
    public void setDrawHoleEnabled(boolean enabled) {
        this.mDrawHoleEnabled = enabled;
    }

    @Override
    public boolean isDrawHoleEnabled() {
        return mDrawHoleEnabled;
    }

    /**
     * sets the color the hole in the middle of the pie-chart will have
     */
    public void setHoleColor(int color) {
        this.mHoleColor = color;
    }

    @Override
    public int getHoleColor() {
        return mHoleColor;
    }

    /**
     * sets the color of the transparent circle
     */
    public void setTransparentCircleColor(int color) {
        this.mTransparentCircleColor = color;
    }

    @Override
    public int getTransparentCircleColor() {
        return mTransparentCircleColor;
    }

    /**
     * Sets the alpha value (transparency) that is used for drawing the fade-hole in
     * the center. 0 = very transparent, 255 = not transparent
     */
    public void setTransparentCircleAlpha(int alpha) {
        this.mTransparentCircleAlpha = alpha;
    }

    @Override
    public int getTransparentCircleAlpha() {
        return mTransparentCircleAlpha;
    }

    /**
     * sets the size the inner hole of the full pie has
     */
    public void setHoleRadius(float radius) {
        // Percent of this ring's radius. XPieChart scales the next ring's radius by it and also
        // uses it to place the marker mid-ring.
        this.mHoleRadius = radius;
    }

    @Override
    public float getHoleRadius() {
        return mHoleRadius;
    }

    /**
     * sets the radius of the transparent circle
     */
    public void setTransparentCircleRadius(float radius) {
        this.mTransparentCircleRadius = radius;
    }

    @Override
    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    @Override
    public float getYValueSum() {
        // Signed sum, recomputed on every call. XPieChart divides each entry's angle share by it.
        float sum = 0;

        for (int i = 0; i < getEntryCount(); i++)
            sum += getEntryForIndex(i).getY();

        return sum;
    }

    public void setHidenPercentValue(float value) {
        mHidenPercentValue = value;
    }

    @Override
    public float getHidenPercentValue() {
        return mHidenPercentValue;
    }

    @Override
    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabelsEnabled;
    }

    /**
     * Sets the color the entry labels are drawn with.
     */
    public void setEntryLabelsColor(int color) {
        mEntryLabelsColor = color;
    }

    @Override
    public int getEntryLabelsColor() {
        return mEntryLabelsColor;
    }

    public void setDrawEntryLabelsEnabled(boolean enabled) {
        mDrawEntryLabelsEnabled = enabled;
    }

    @Override
    public boolean isDrawPercentsEnabled() {
        return drawPercentsEnabled;
    }

    @Override
    public IValueFormatter getPercentFormatter() {
        // When no formatter is set, a new DefaultPercentFormatter is created on every call.
        if (percentFormatter == null) {
            return new DefaultPercentFormatter();
        }
        return percentFormatter;
    }

    public void setDrawPercentsEnabled(boolean drawPercentsEnabled) {
        this.drawPercentsEnabled = drawPercentsEnabled;
    }

    public void setPercentFormatter(IValueFormatter percentFormatter) {
        this.percentFormatter = percentFormatter;
    }
}
