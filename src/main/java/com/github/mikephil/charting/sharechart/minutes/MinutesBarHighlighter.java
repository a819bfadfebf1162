/*
 * Marked deprecated, this BarHighlighter subclass adds no behavior; its constructor only forwards
 * the bar data provider to the base class.
 */
package com.github.mikephil.charting.sharechart.minutes;

import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

@Deprecated
public class MinutesBarHighlighter extends BarHighlighter {
    public MinutesBarHighlighter(BarDataProvider chart) {
        super(chart);

    }
}
