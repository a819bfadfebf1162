/*
 * Formats pie values as percentages with one decimal place, passing the value through
 * DataFormatter with the pattern "%.1f" and appending "%". The stacked-value callback returns
 * null.
 */
package com.selmelin.rnchart.basechart;

import com.selmelin.rnchart.DataFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieDataFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return (DataFormatter.getFormat(value, "%.1f")) + "%";
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, int stackIndex, ViewPortHandler viewPortHandler) {
        return null;
    }

}
