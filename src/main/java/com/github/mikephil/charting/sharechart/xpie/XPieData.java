package com.github.mikephil.charting.sharechart.xpie;

import com.github.mikephil.charting.data.ChartData;

import java.util.List;

/**
 * Data of XPieChart: one IXPieDataSet per ring, index 0 outermost.
 */
public class XPieData extends ChartData<IXPieDataSet> {

    public XPieData(List<IXPieDataSet> dataSets) {
        super(dataSets);
    }

    /**
     * The outermost ring, whose selection shift sizes the chart's circle box.
     */
    public IXPieDataSet getDataSet() {
        return mDataSets.get(0);
    }

    /**
     * Sum of every ring's values.
     */
    public float getYValueSum() {
        float sum = 0;
        for (IXPieDataSet set : mDataSets)
            sum += set.getYValueSum();
        return sum;
    }
}
