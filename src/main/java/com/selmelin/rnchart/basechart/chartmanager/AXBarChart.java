/*
 * Builds a bar chart view from the shared chart properties. setOther copies the two bar highlight
 * flags from the parameter block. setData turns each AXDataSet into a BarDataSet, which is stacked
 * when stack labels are present. The base class's setData runs first, then the sets are styled and
 * the bars narrowed so one group fits in one x unit. With several sets, the bars are grouped side
 * by side starting at x = -0.5.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import android.content.Context;
import android.graphics.Color;

import com.selmelin.rnchart.Convert;
import com.selmelin.rnchart.basechart.AXBarLineBaseChart;
import com.selmelin.rnchart.basechart.ChartYValueFormatter;
import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXChartParameter;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXDataSet;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;

import java.util.ArrayList;

public class AXBarChart extends AXBarLineBaseChart<BarChart> {

    public AXBarChart(Context context) {
        super(context);
    }



    @Override
    protected BarChart getChartInitial(final Context context) {
        return new BarChart(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    protected void setOther() {
        super.setOther();

        AXChartParameter param = properties.parameter;
        if (param != null) {
            BarChart barchart = (BarChart) mChart;

            barchart.setHighlightAllBarEnabled(param.isHighlightAllBarEnabled());
            barchart.setHighlightFullBarEnabled(param.isHighlightFullBarEnabled());
        }
    }

    @Override
    protected void setData() {
        super.setData();

        AXData data = properties.data;
        // Nothing is built unless both the data sets and the x values are present, although the x
        // values themselves are not read in this method.
        if (data != null && data.getDataSets() != null && data.getXVals() != null) {
            AXChartFont valuefont = data.getValueFont();
            int datasetSize = data.getDataSets().size();

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            for (int i = 0; i < datasetSize; i++) {
                AXDataSet dataset = data.getDataSets().get(i);

                String[] stackLabels = dataset.getStackLabels();

                ArrayList<BarEntry> yVals = new ArrayList<>();
                // A non-null stack label array selects stacked entries, where each row of
                // getYValsStack becomes one BarEntry holding several y values. Otherwise each
                // plain y value becomes one bar. The x of every entry is its array index, so the
                // j-th bar of each set shares x = j.
                if (stackLabels != null) {
                    double[][] y = dataset.getYValsStack();
                    for (int j = 0; y != null && j < y.length; j++) {
                        yVals.add(new BarEntry(j, Convert.double2float(y[j])));
                    }
                } else {
                    double[] y = dataset.getYVals();
                    for (int j = 0; y != null && j < y.length; j++) {
                        yVals.add(new BarEntry(j, (float) y[j]));
                    }
                }

                BarDataSet barDataSet = new BarDataSet(yVals, "");

                // Stacked sets get no label and keep the library's default colors unless a color
                // list is given. Plain sets fall back to their single color.
                if (stackLabels != null) {
                    barDataSet.setStackLabels(stackLabels);
                    if (dataset.getColors() != null) {
                        barDataSet.setColors(dataset.getColors());
                    }
                } else {
                    barDataSet.setLabel(dataset.getLabel());

                    if (dataset.getColors() != null) {
                        barDataSet.setColors(dataset.getColors());
                    } else {
                        barDataSet.setColor(dataset.getColor());
                    }
                }

                barDataSet.setAxisDependency(dataset.getAxisDependency());

                barDataSet.setDrawValues(dataset.isDrawValuesEnabled());
                if (valuefont != null) {
                    barDataSet.setValueTextSize(valuefont.getFontSize());
                    barDataSet.setValueTypeface(valuefont.getTypeface());
                }

                // Skipped when the value equals 0x112233, so the chart keeps its own highlight
                // color.
                if (dataset.getHighlightColor() != 0x112233) {
                    int color = dataset.getHighlightColor();
                    barDataSet.setHighLightColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
                    barDataSet.setHighLightAlpha(Color.alpha(color));
                }

                // Both source arrays are passed to the formatter, whichever one built the entries
                // above.
                barDataSet.setValueFormatter(new ChartYValueFormatter(dataset.getValueFormatter(), dataset.getYVals(), dataset.getYValsStack()));

                dataSets.add(barDataSet);
            }

            BarChart barChart = (BarChart)mChart;

            BarChartRenderer renderer = (BarChartRenderer) barChart.getRenderer();
            renderer.setVerticalValueAlignment(data.getVerticalValueAlignment());
            renderer.setHorizontalValueAlignment(data.getHorizontalValueAlignment());


            float barSpace = data.getBarSpace();
            float barWidth = data.getBarWidth();

            // Shrinks bars so one group fits inside one x unit. For example, 3 sets of width 0.4
            // with space 0.02 (1.26 > 1) become 0.99/3 - 0.02 = 0.31.
            if ((datasetSize * barWidth) > 1f || datasetSize > 1 && (datasetSize * (barWidth + barSpace)) > 1f) {
                barWidth = 0.99F / datasetSize - barSpace;
            }

            BarData barData = new BarData(dataSets);
            // The width must be on the BarData before grouping, because groupBars places bars
            // using the data's bar width.
            barData.setBarWidth(barWidth);

            if (data.getValueTextColor() != 0x112233) {
                barData.setValueTextColor(data.getValueTextColor());
            }

            // Data is assigned before grouping because the chart's groupBars throws when the chart
            // has no data yet.
            mChart.setData(barData);

            if (datasetSize > 1) {
                // groupSpace is what remains of one x unit after the bars and their spacing, so
                // each group spans exactly 1. For example, 2 sets of width 0.4 with space 0.05
                // give 1 - 0.45 * 2 = 0.1. Starting at -0.5, the first group covers -0.5 to 0.5
                // and is centred on x = 0.
                float groupSpace = 1f - (barWidth + barSpace) * datasetSize;
                float startSpace;
                startSpace = 0.5f;
                barChart.groupBars(-startSpace, groupSpace, barSpace);
            }
        }

    }
}
