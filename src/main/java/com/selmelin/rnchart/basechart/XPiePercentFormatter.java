/*
 * Formats pie slice values as percent labels by running the value through the supplied
 * AXValueFormatter's formatter and appending "%". When the flag given at construction is true,
 * every label is built from 0 instead of the incoming value.
 */
package com.selmelin.rnchart.basechart;

import com.selmelin.rnchart.basechart.properties.AXValueFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XPiePercentFormatter implements IValueFormatter {

    private final AXValueFormatter formatter;
    /**
     * When true, getFormattedValue ignores its value argument and formats 0.
     */
    private final boolean isAllZero;

    public XPiePercentFormatter(AXValueFormatter formatter, boolean isAllZero) {
        this.formatter = formatter;
        this.isAllZero = isAllZero;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        float shownValue = isAllZero ? 0 : value;
        return formatter.getFormatter().format(shownValue) + "%";
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, int stackIndex, ViewPortHandler viewPortHandler) {
        return null;
    }
}
