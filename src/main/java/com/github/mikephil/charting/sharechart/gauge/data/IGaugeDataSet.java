package com.github.mikephil.charting.sharechart.gauge.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Data set of GaugeChart. Sizes and offsets are in pixels.
 */
public interface IGaugeDataSet extends IDataSet<GaugeEntry> {

    float getHighlightLineWidth();

    int getHighlightLineColor();

    /**
     * 1 puts the value above the centre, anything else below.
     */
    int getValuePosition();

    /**
     * 2 puts the label below the centre, anything else above.
     */
    int getLabelPosition();

    int getLabelColor();

    float getLabelTextSize();

    MPPointF getLabelOffset();

    MPPointF getValueOffset();
}
