/*
 * Labels an axis by treating each axis value as an index into a list of strings; out-of-range or
 * empty entries become an empty label.
 */
package com.selmelin.rnchart.basechart;

import android.text.TextUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class AXDateFormatter implements IAxisValueFormatter {

    private final ArrayList<String> xVals;


    public AXDateFormatter(ArrayList<String> xVals) {
        this.xVals = xVals;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero: 2.9 gives index 2, and -0.5 gives index 0, which is
        // still in range.
        int index = (int) value;
        String label = "";
        if (index < xVals.size() && index >= 0) {

            label = xVals.get(index);
            // A null entry in the list also becomes an empty label.
            if (TextUtils.isEmpty(label)) {
                label = "";
            }

        }
        return label;
    }

}
