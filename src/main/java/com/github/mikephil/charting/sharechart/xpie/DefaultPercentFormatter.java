/*
 * Appends a percent sign to a value formatted with grouping and exactly one decimal; the overload
 * with a stack index ignores that index and delegates.
 */
package com.github.mikephil.charting.sharechart.xpie;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Default percent text of an XPieDataSet. The value is already a percent, so 12.5 reads "12.5%".
 */
public class DefaultPercentFormatter implements IValueFormatter {

    /**
     * Example: 1234.56 gives "1,234.6" and 0.04 gives "0.0"; DecimalFormat rounds half-even by
     * default.
     */
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + "%";
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, int stackIndex, ViewPortHandler viewPortHandler) {
        return getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
    }
}
