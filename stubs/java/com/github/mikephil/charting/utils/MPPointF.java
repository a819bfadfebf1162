// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.utils;

/**
 * A mutable point. getInstance allocates and recycleInstance does nothing, so a point recycled
 * twice stays harmless.
 */
public class MPPointF {

    public float x;
    public float y;

    private MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }

    public static MPPointF getInstance() { return new MPPointF(0f, 0f); }

    public static void recycleInstance(MPPointF instance) { }
}
