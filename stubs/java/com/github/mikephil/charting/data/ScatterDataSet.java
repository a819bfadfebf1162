// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Points drawn as shapes. Shape size and hole radius are in pixels.
 */
public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {

    private ScatterChart.ScatterShape mShape = ScatterChart.ScatterShape.SQUARE;
    private float mShapeSize = Utils.convertDpToPixel(10f);
    private float mShapeHoleRadius = 0f;
    private int mShapeHoleColor = Color.TRANSPARENT;

    public ScatterDataSet(List<Entry> values, String label) { super(values, label); }

    @Override
    public DataSet<Entry> copy() {
        ScatterDataSet copy = new ScatterDataSet(new ArrayList<>(mValues), getLabel());
        copy.mColors = mColors;
        return copy;
    }

    /**
     * Null keeps the square.
     */
    public void setScatterShape(ScatterChart.ScatterShape shape) {
        mShape = shape == null ? ScatterChart.ScatterShape.SQUARE : shape;
    }

    public ScatterChart.ScatterShape getScatterShape() { return mShape; }

    public void setScatterShapeSize(float size) { mShapeSize = size; }

    public float getScatterShapeSize() { return mShapeSize; }

    public void setScatterShapeHoleRadius(float radius) { mShapeHoleRadius = radius; }

    public float getScatterShapeHoleRadius() { return mShapeHoleRadius; }

    public void setScatterShapeHoleColor(int color) { mShapeHoleColor = color; }

    public int getScatterShapeHoleColor() { return mShapeHoleColor; }
}
