// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.interfaces.dataprovider;

/**
 * A chart that could draw bubble data. The stand-in has no bubble data type, so this adds
 * nothing.
 */
public interface BubbleDataProvider extends BarLineScatterCandleBubbleDataProvider {
}
