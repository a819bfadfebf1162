package com.selmelin.rnchart.basechart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Pie renderer that leaves out the value of a slice whose percent of the pie is below the minimum
 * percent AXPieChart puts in each entry's data, as XPieDataSet.getHidenPercentValue does for the
 * multi-ring pie.
 */
public class AXPieChartRenderer extends PieChartRenderer {

    public AXPieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Null leaves the value out.
     */
    @Override
    protected String formatValue(IDataSet<?> set, float value, Entry e, int dataSetIndex) {
        if (e.getData() instanceof Float) {
            PieDataSet pieSet = mChart.getData().getDataSet();
            float sum = 0;
            for (int i = 0; i < pieSet.getEntryCount(); i++) {
                sum += Math.abs(pieSet.getEntryForIndex(i).getY());
            }
            if (sum != 0 && Math.abs(e.getY()) * 100f / sum < (Float) e.getData()) {
                return null;
            }
        }
        return super.formatValue(set, value, e, dataSetIndex);
    }
}
