// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;

/**
 * Highlighter of combined charts; ChartHighlighter searches each sub-data and sets the data
 * index. The bar provider is the same chart and needs nothing extra.
 */
public class CombinedHighlighter extends ChartHighlighter<CombinedDataProvider> {

    public CombinedHighlighter(CombinedDataProvider chart, BarDataProvider barChart) { super(chart); }
}
