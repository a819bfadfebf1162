// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Fills to 0 when the line crosses 0; otherwise to the axis edge the line stays away from, but
 * never past 0.
 */
public class DefaultFillFormatter implements IFillFormatter {

    public DefaultFillFormatter() { }

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        YAxis axis = dataProvider.getAxis(dataSet.getAxisDependency());
        if (dataSet.getYMax() > 0f && dataSet.getYMin() < 0f) {
            return 0f;
        }
        if (dataSet.getYMin() >= 0f) {
            return Math.max(0f, axis.getAxisMinimum());
        }
        return Math.min(0f, axis.getAxisMaximum());
    }
}
