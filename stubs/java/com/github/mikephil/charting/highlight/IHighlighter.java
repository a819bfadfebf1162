// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.highlight;

/**
 * Finds the highlight for a touch point, or null.
 */
public interface IHighlighter {

    Highlight getHighlight(float x, float y);
}
