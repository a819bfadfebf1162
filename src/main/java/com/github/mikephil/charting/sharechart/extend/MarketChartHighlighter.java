/*
 * A deprecated highlighter that adds nothing to CombinedHighlighter; it hands the combined chart
 * and its bar provider straight to the parent constructor.
 */
package com.github.mikephil.charting.sharechart.extend;

import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;

@Deprecated
public class MarketChartHighlighter extends CombinedHighlighter {

    public MarketChartHighlighter(CombinedDataProvider chart, BarDataProvider barChart) {
        super(chart, barChart);
    }
}
