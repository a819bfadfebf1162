package com.github.mikephil.charting.sharechart.xpie;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * One ring of XPieChart, with its own hole, transparent circle, value line and label settings.
 */
public interface IXPieDataSet extends IDataSet<PieEntry> {

    /**
     * Pixels.
     */
    float getSliceSpace();

    boolean isAutomaticallyDisableSliceSpacingEnabled();

    /**
     * Pixels.
     */
    float getSelectionShift();

    PieDataSet.ValuePosition getXValuePosition();

    PieDataSet.ValuePosition getYValuePosition();

    int getValueLineColor();

    float getValueLineWidth();

    float getValueLinePart1OffsetPercentage();

    float getValueLinePart1Length();

    float getValueLinePart2Length();

    boolean isValueLineVariableLength();

    boolean isDrawHoleEnabled();

    int getHoleColor();

    int getTransparentCircleColor();

    int getTransparentCircleAlpha();

    /**
     * Percent of the ring's radius.
     */
    float getHoleRadius();

    /**
     * Percent of the ring's radius.
     */
    float getTransparentCircleRadius();

    float getYValueSum();

    /**
     * Slices whose percent of the ring is below this (0 to 100) get no value text.
     */
    float getHidenPercentValue();

    boolean isDrawEntryLabelsEnabled();

    int getEntryLabelsColor();

    boolean isDrawPercentsEnabled();

    /**
     * Formats a percent already computed as value * 100 / sum.
     */
    IValueFormatter getPercentFormatter();
}
