// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.data;

/**
 * A value on one spoke of a radar chart; the spoke is the entry's index.
 */
public class RadarEntry extends Entry {

    public RadarEntry(float value) { super(0f, value); }
}
