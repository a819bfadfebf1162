/*
 * Formats y values for both axes and data labels using a supplied number format plus optional
 * sign-dependent suffixes. For data labels, it can replace the plotted value with an entry from a
 * yValues array indexed by the entry's x, or from a yStack grid indexed by bar and stack segment.
 * When showZero is set, every data label shows the formatted zero instead.
 */
package com.selmelin.rnchart.basechart;

import android.text.TextUtils;

import com.selmelin.rnchart.basechart.properties.AXValueFormatter;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ChartYValueFormatter implements IAxisValueFormatter, IValueFormatter {
    private final AXValueFormatter formatter;
    private final boolean showZero;
    /**
     * Indexed by entry x, or by bar index for BarEntry. Must cover every index that gets drawn.
     */
    private double[] yValues;
    /**
     * Rows are bar indices and columns are stack indices. Only the stacked-value callback reads
     * it.
     */
    private double[][] yStack;

    public ChartYValueFormatter(AXValueFormatter formatter) {
        this.formatter = formatter;
        showZero = false;
    }

    public ChartYValueFormatter(AXValueFormatter formatter, double[] yValues, boolean show) {
        this.formatter = formatter;
        // This is the only constructor that sets showZero; all the others leave it false.
        showZero = show;
        this.yValues = yValues;
    }

    public ChartYValueFormatter(AXValueFormatter formatter, double[] yValues) {
        this(formatter);
        this.yValues = yValues;
    }

    public ChartYValueFormatter(AXValueFormatter formatter, double[] yValues, double[][] yStack) {
        this(formatter, yValues);
        this.yStack = yStack;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Axis labels never use showZero, so they always show the real value.
        return formatValue(value, false);
    }

    private String formatValue(double value, boolean showZero) {
        if (showZero) {
            value = 0;
        }
        String text = formatter.getFormatter().format(value);
        // The positive suffix also applies to zero, so 0 gets the positive suffix.
        if (value >= 0) {
            if (!TextUtils.isEmpty(formatter.getPositiveSuffix())) {
                text += formatter.getPositiveSuffix();
            }
        } else if (!TextUtils.isEmpty(formatter.getNegativeSuffix()))
            text += formatter.getNegativeSuffix();
        return text;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        double v = value;
        if (yValues != null) {
            if (entry instanceof BarEntry) {
                v = yValues[(int) ((BarEntry) entry).getBarXindex()];
            } else {
                // The x value is truncated, so x = 2.7 reads yValues[2].
                v = yValues[(int) entry.getX()];
            }
        }
        return formatValue(v, showZero);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, int stackIndex, ViewPortHandler viewPortHandler) {
        double v = value;
        if (yStack != null) {
            // This path assumes the entry is a BarEntry whenever yStack is set.
            BarEntry barEntry = (BarEntry) entry;
            v = yStack[(int) barEntry.getBarXindex()][stackIndex];
        }
        return formatValue(v, showZero);
    }

}
