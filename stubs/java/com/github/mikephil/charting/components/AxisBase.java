// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Range, label values, styling, limit lines and title of an axis. The renderers fill
 * mEntries/mEntryCount; callers outside the class read and write them directly.
 */
public abstract class AxisBase extends ComponentBase {

    public float[] mEntries = new float[]{};
    public int mEntryCount;
    public int mDecimals;

    protected float mAxisMaximum = 0f;
    protected float mAxisMinimum = 0f;
    protected float mAxisRange = 0f;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected float mSpaceMin = 0f;
    protected float mSpaceMax = 0f;
    protected IAxisValueFormatter mAxisValueFormatter;

    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private DashPathEffect mGridDashPathEffect = null;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    private String mTitle;
    private int mTitlePosition = -1;
    private float mXTitleOffset;
    private float mYTitleOffset;
    private float mTitleSize = Utils.convertDpToPixel(12f);
    private Typeface mTitleTypeface;
    private int mTitleColor = Color.BLACK;

    public AxisBase() { }

    /**
     * Sets the range from the data range, unless a custom minimum or maximum was given. An
     * empty or flat range is widened so the range is never 0.
     */
    public void calculate(float dataMin, float dataMax) {
        // An inverted data range, such as the one empty data gives, becomes 0 to 1 here; the
        // library has no such step.
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        // Only the ends that are not custom are widened by 1 here, whereas the library widens both
        // ends of a zero range even when they were set by hand.
        if (Math.abs(max - min) == 0f) {
            if (!mCustomAxisMax) {
                max += 1f;
            }
            if (!mCustomAxisMin) {
                min -= 1f;
            }
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    public float getAxisMinimum() { return mAxisMinimum; }

    public float getAxisMaximum() { return mAxisMaximum; }

    public float getAxisRange() { return mAxisRange; }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public int getLabelCount() { return mLabelCount; }

    public boolean isForceLabelsEnabled() { return mForceLabels; }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() { return mGranularity; }

    public boolean isGranularityEnabled() { return mGranularityEnabled; }

    public void setSpaceMin(float space) { mSpaceMin = space; }

    public void setSpaceMax(float space) { mSpaceMax = space; }

    /**
     * A null formatter is stored and kept here, whereas the library puts a default formatter in
     * its place.
     */
    public void setValueFormatter(IAxisValueFormatter formatter) { mAxisValueFormatter = formatter; }

    /**
     * May be null: labels are then plain numbers.
     */
    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        if (mAxisValueFormatter == null) {
            return Utils.formatNumber(mEntries[index], mDecimals);
        }
        return mAxisValueFormatter.getFormattedValue(mEntries[index], this);
    }

    public void setGridColor(int color) { mGridColor = color; }

    public int getGridColor() { return mGridColor; }

    public void setGridLineWidth(float widthDp) { mGridLineWidth = Utils.convertDpToPixel(widthDp); }

    public float getGridLineWidth() { return mGridLineWidth; }

    /**
     * Lengths in pixels.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public int getAxisLineColor() { return mAxisLineColor; }

    public void setAxisLineWidth(float widthDp) { mAxisLineWidth = Utils.convertDpToPixel(widthDp); }

    public float getAxisLineWidth() { return mAxisLineWidth; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }

    public void removeAllLimitLines() { mLimitLines.clear(); }

    public List<LimitLine> getLimitLines() { return mLimitLines; }

    public void setTitle(String title) { mTitle = title; }

    public String getTitle() { return mTitle; }

    /**
     * 1 left, 2 right, 3 bottom, 4 top; anything else draws no title.
     */
    public void setTitlePosition(int position) { mTitlePosition = position; }

    public int getTitlePosition() { return mTitlePosition; }

    public void setXTitleOffset(float offsetDp) { mXTitleOffset = Utils.convertDpToPixel(offsetDp); }

    public float getXTitleOffset() { return mXTitleOffset; }

    public void setYTitleOffset(float offsetDp) { mYTitleOffset = Utils.convertDpToPixel(offsetDp); }

    public float getYTitleOffset() { return mYTitleOffset; }

    public void setTitleSize(float sizeDp) { mTitleSize = Utils.convertDpToPixel(sizeDp); }

    public float getTitleSize() { return mTitleSize; }

    public void setTitleTypeface(Typeface typeface) { mTitleTypeface = typeface; }

    public Typeface getTitleTypeface() { return mTitleTypeface; }

    public void setTitleColor(int color) { mTitleColor = color; }

    public int getTitleColor() { return mTitleColor; }

    /**
     * True when a title is set to a known side.
     */
    public boolean hasTitle() {
        return mEnabled && mTitle != null && !mTitle.isEmpty() && mTitlePosition >= 1 && mTitlePosition <= 4;
    }
}
