package com.selmelin.rnchart.basechart;

import com.github.mikephil.charting.formatter.DefaultFillFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Fills the area down to a fixed value, or to the default fill position when the value is NaN.
 */
public class LineFillFormatter implements IFillFormatter {


    private final DefaultFillFormatter defFillFormatter;
    private final double fillValue;

    /**
     * fillValue is a y value in data units; for example, 0 fills to the y = 0 line. Pass
     * Double.NaN to use DefaultFillFormatter.
     */
    public LineFillFormatter(double fillValue) {
        this.fillValue = fillValue;
        defFillFormatter = new DefaultFillFormatter();
    }

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        // A fixed value is returned for every data set, whatever the data's range.
        if (!Double.isNaN(fillValue)) {
            return (float) fillValue;
        }
        return defFillFormatter.getFillLinePosition(dataSet, dataProvider);
    }
}
