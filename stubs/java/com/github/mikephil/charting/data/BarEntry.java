// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.data;

/**
 * A bar, plain or stacked. y is the sum of the stack. The x the entry was created with is kept
 * as its bar index, since grouping bars moves x.
 */
public class BarEntry extends Entry {

    private final float mBarXindex;
    private float[] mYVals;
    private float mPositiveSum;
    private float mNegativeSum;

    public BarEntry(float x, float y) {
        super(x, y);
        mBarXindex = x;
        mPositiveSum = Math.max(0f, y);
        mNegativeSum = Math.max(0f, -y);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mBarXindex = x;
        mYVals = vals;
        if (vals != null) {
            for (float v : vals) {
                if (v >= 0f) {
                    mPositiveSum += v;
                } else {
                    mNegativeSum -= v;
                }
            }
        }
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) {
            for (float v : vals) {
                s += v;
            }
        }
        return s;
    }

    /**
     * The x this entry was created with.
     */
    public float getBarXindex() { return mBarXindex; }

    /**
     * The stack values, or null for a plain bar.
     */
    public float[] getYVals() { return mYVals; }

    public boolean isStacked() { return mYVals != null; }

    public float getPositiveSum() { return mPositiveSum; }

    public float getNegativeSum() { return mNegativeSum; }

    /**
     * From/to pairs of each stack segment: positive values pile up from 0, negative ones down
     * from 0.
     */
    public float[] getRanges() {
        if (mYVals == null) {
            return new float[]{0f, getY()};
        }
        float[] ranges = new float[mYVals.length * 2];
        float pos = 0f;
        float neg = 0f;
        for (int i = 0; i < mYVals.length; i++) {
            float v = mYVals[i];
            if (v >= 0f) {
                ranges[i * 2] = pos;
                pos += v;
                ranges[i * 2 + 1] = pos;
            } else {
                ranges[i * 2] = neg;
                neg += v;
                ranges[i * 2 + 1] = neg;
            }
        }
        return ranges;
    }
}
