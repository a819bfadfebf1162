/*
 * Marked deprecated, this ChartHighlighter subclass adds no behavior; its constructor only hands
 * the chart data provider to the base class for highlight lookups.
 */
package com.github.mikephil.charting.sharechart.minutes;

import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

@Deprecated
public class MinutesLineHighlighter extends ChartHighlighter {
    public MinutesLineHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        super(chart);
    }
}
