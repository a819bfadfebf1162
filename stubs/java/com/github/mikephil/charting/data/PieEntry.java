// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.data;

/**
 * A pie slice: its value is y, x stays 0 unless a caller sets it.
 */
public class PieEntry extends Entry {

    private final String mLabel;

    public PieEntry(float value, String label) {
        super(0f, value);
        mLabel = label;
    }

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        mLabel = label;
    }

    public float getValue() { return getY(); }

    public String getLabel() { return mLabel; }

    public PieEntry copy() {
        PieEntry e = new PieEntry(getY(), mLabel, getData());
        e.setX(getX());
        return e;
    }
}
