// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultFillFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A line: its curve mode, the circles at its points, the circles of a highlighted point and of
 * the selected x indexes, and the fill formatter. Radii are given in dp and kept in pixels.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private float mCircleRadius = Utils.convertDpToPixel(4f);
    private float mCircleHoleRadius = Utils.convertDpToPixel(2f);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private int mCircleColorHole = Color.WHITE;
    private int mHighlightCircleColor = Color.TRANSPARENT;
    private float mHighlightCircleRadius = 0f;
    private int mHighlightTransparentCircleColor = Color.TRANSPARENT;
    private float mHighlightTransparentCircleRadius = 0f;
    private int[] mSelectXIndexes;
    private int mSelectCircleColor = Color.RED;
    private float mSelectCircleRadius = Utils.convertDpToPixel(4f);
    private IFillFormatter mFillFormatter = new DefaultFillFormatter();

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    /**
     * Copies only the entries (into a new list), the label and the shared colour list; the
     * library's copy also carries the mode, circle settings and highlight colour.
     */
    @Override
    public DataSet<Entry> copy() {
        LineDataSet copy = new LineDataSet(new ArrayList<>(mValues), getLabel());
        copy.mColors = mColors;
        return copy;
    }

    public void setMode(Mode mode) { mMode = mode; }

    public Mode getMode() { return mMode; }

    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public float getCubicIntensity() { return mCubicIntensity; }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return mDrawCircles; }

    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }

    public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }

    /**
     * Takes any radius, where the library ignores radii under 1 dp and logs an error instead.
     */
    public void setCircleRadius(float radiusDp) { mCircleRadius = Utils.convertDpToPixel(radiusDp); }

    public float getCircleRadius() { return mCircleRadius; }

    /**
     * Takes any radius, where the library ignores hole radii under 0.5 dp.
     */
    public void setCircleHoleRadius(float radiusDp) { mCircleHoleRadius = Utils.convertDpToPixel(radiusDp); }

    public float getCircleHoleRadius() { return mCircleHoleRadius; }

    public void setCircleColor(int color) { mCircleColor = color; }

    public int getCircleColor() { return mCircleColor; }

    public void setCircleColorHole(int color) { mCircleColorHole = color; }

    public int getCircleHoleColor() { return mCircleColorHole; }

    public void setHighlightCircleColor(int color) { mHighlightCircleColor = color; }

    public int getHighlightCircleColor() { return mHighlightCircleColor; }

    public void setHighlightCircleRadius(float radiusDp) {
        mHighlightCircleRadius = Utils.convertDpToPixel(radiusDp);
    }

    public float getHighlightCircleRadius() { return mHighlightCircleRadius; }

    public void setHighlightTransparentCircleColor(int color) { mHighlightTransparentCircleColor = color; }

    public int getHighlightTransparentCircleColor() { return mHighlightTransparentCircleColor; }

    public void setHighlightTransparentCircleRadius(float radiusDp) {
        mHighlightTransparentCircleRadius = Utils.convertDpToPixel(radiusDp);
    }

    public float getHighlightTransparentCircleRadius() { return mHighlightTransparentCircleRadius; }

    /**
     * Entry indexes marked with a circle; null marks none.
     */
    public void setSelectXIndexes(int[] indexes) { mSelectXIndexes = indexes; }

    public int[] getSelectXIndexes() { return mSelectXIndexes; }

    public void setSelectCircleColor(int color) { mSelectCircleColor = color; }

    public int getSelectCircleColor() { return mSelectCircleColor; }

    public void setSelectCircleRadius(int radiusDp) {
        mSelectCircleRadius = Utils.convertDpToPixel(radiusDp);
    }

    public float getSelectCircleRadius() { return mSelectCircleRadius; }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter == null ? new DefaultFillFormatter() : formatter;
    }

    public IFillFormatter getFillFormatter() { return mFillFormatter; }
}
