// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar polygon. The axis values are this set's values printed at the outer end of each
 * spoke, under the spoke's label.
 */
public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {

    private boolean mAxisValueEnabled = false;
    private int mAxisValueColor = Color.BLACK;
    private float mAxisValueSize = Utils.convertDpToPixel(9f);
    private Typeface mAxisValueTypeface;

    public RadarDataSet(List<RadarEntry> values, String label) { super(values, label); }

    @Override
    public DataSet<RadarEntry> copy() {
        RadarDataSet copy = new RadarDataSet(new ArrayList<>(mValues), getLabel());
        copy.mColors = mColors;
        return copy;
    }

    public void setAxisValueEnabled(boolean enabled) { mAxisValueEnabled = enabled; }

    public boolean isAxisValueEnabled() { return mAxisValueEnabled; }

    public void setAxisValueColor(int color) { mAxisValueColor = color; }

    public int getAxisValueColor() { return mAxisValueColor; }

    public void setAxisValueSize(float sizeDp) { mAxisValueSize = Utils.convertDpToPixel(sizeDp); }

    public float getAxisValueSize() { return mAxisValueSize; }

    public void setAxisValueTypeface(Typeface typeface) { mAxisValueTypeface = typeface; }

    public Typeface getAxisValueTypeface() { return mAxisValueTypeface; }
}
