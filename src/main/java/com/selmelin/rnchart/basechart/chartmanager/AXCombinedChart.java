/*
 * Builds a combined line-and-bar chart from the shared chart properties. setData labels the x axis
 * from the x values, then fills one CombinedData from two nested AXData blocks. setLineData turns
 * the line block into MarketLineDataSet objects, and setBarData turns the bar block into
 * BarDataSet objects, grouped when there are several. Each nested block may override the top-level
 * value font and value text color, which are passed in as defaults. When bars are present, the x
 * axis gets half a unit of padding at each end, and the data is assigned to the chart last.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import android.content.Context;
import android.graphics.Color;

import com.selmelin.rnchart.Convert;
import com.selmelin.rnchart.basechart.AXBarLineBaseChart;
import com.selmelin.rnchart.basechart.AXDateFormatter;
import com.selmelin.rnchart.basechart.ChartYValueFormatter;
import com.selmelin.rnchart.basechart.LineFillFormatter;
import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXChartParameter;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXDataSet;
import com.selmelin.rnchart.basechart.properties.AXSelectXStyle;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.sharechart.extend.MarketLineData;
import com.github.mikephil.charting.sharechart.extend.MarketLineDataSet;

import java.util.ArrayList;

public class AXCombinedChart extends AXBarLineBaseChart<CombinedChart> {

    public AXCombinedChart(Context context) {
        super(context);
    }

    @Override
    protected CombinedChart getChartInitial(Context context) {
        return new CombinedChart(context);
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
            CombinedChart chart = (CombinedChart)mChart;

            chart.setHighlightAllBarEnabled(param.isHighlightAllBarEnabled());
            chart.setHighlightFullBarEnabled(param.isHighlightFullBarEnabled());
        }
    }

    @Override
    protected void setData() {
        final AXData data = properties.data;
        // Runs only when x values exist and at least one of the line or bar blocks is present. A
        // missing block is then skipped inside its own helper.
        if (data != null && (data.getLineData() != null || data.getBarData() != null) && data.getXVals() != null) {
            // X axis labels are looked up from the x value array through AXDateFormatter.
            mChart.getXAxis().setValueFormatter(new AXDateFormatter(data.getXVals()));

            AXChartFont valueFont = data.getValueFont();
            int valueColor = data.getValueTextColor();

            CombinedData combinedData = new CombinedData();
            // Both helpers add a layer to the same CombinedData, and each does nothing when its
            // block or that block's data sets are null.
            setLineData(data.getLineData(), valueFont, valueColor, combinedData);
            setBarData(data.getBarData(), valueFont, valueColor, combinedData);

            if (data.getBarData() != null) {

                XAxis xAxis = mChart.getXAxis();
                // Bars are centred on integer x values, so half a unit on each side keeps the
                // first and last bars inside the axis range.
                xAxis.setSpaceMin(.5f);
                xAxis.setSpaceMax(.5f);
            }

            mChart.setData(combinedData);
        }

    }

    // 绑定柱状图
    private void setBarData(AXData data, AXChartFont valueFont, int valueColor, CombinedData combinedData) {

        // valueFont and valueColor arrive as the top-level defaults. The reassignments below
        // change only these local copies, so a block's own font or color wins for that block
        // alone.
        if (data != null && data.getDataSets() != null) {
            if (data.getValueFont() != null) {
                valueFont = data.getValueFont();
            }

            // 0x112233 means "not set" here: the top-level value color passed in is kept.
            if (data.getValueTextColor() != 0x112233) {
                valueColor = data.getValueTextColor();
            }

            // Entries are built the same way as in AXBarChart: stacked rows when stack labels
            // exist, otherwise one entry per plain y value, with the array index as x.
            int datasetSize = data.getDataSets().size();

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            for (int i = 0; i < datasetSize; i++) {
                AXDataSet dataset = data.getDataSets().get(i);

                String[] stackLabels = dataset.getStackLabels();

                ArrayList<BarEntry> yVals = new ArrayList<>();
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
                if (valueFont != null) {
                    barDataSet.setValueTextSize(valueFont.getFontSize());
                    barDataSet.setValueTypeface(valueFont.getTypeface());
                }

                if (dataset.getHighlightColor() != 0x112233) {
                    int color = dataset.getHighlightColor();
                    barDataSet.setHighLightColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
                    barDataSet.setHighLightAlpha(Color.alpha(color));
                }

                barDataSet.setValueFormatter(new ChartYValueFormatter(dataset.getValueFormatter(), dataset.getYVals(), dataset.getYValsStack()));

                dataSets.add(barDataSet);
            }

            float barSpace = data.getBarSpace();
            float barWidth = data.getBarWidth();

            // Bars shrink so a group fits one x unit. For example, 4 sets of width 0.3 (1.2 > 1)
            // with space 0.01 become 0.99 / 4 - 0.01 = 0.2375.
            if ((datasetSize * barWidth) > 1f || datasetSize > 1 && (datasetSize * (barWidth + barSpace)) > 1f) {
                barWidth = 0.99F / datasetSize - barSpace;
            }

            BarData barchartData = new BarData(dataSets);

            barchartData.setBarWidth(barWidth);

            // If neither the top level nor the bar block set a color, valueColor still holds
            // 0x112233 and the library's default value color stays.
            if (valueColor != 0x112233) {
                barchartData.setValueTextColor(valueColor);
            }

            if (datasetSize > 1) {
                // Each group spans exactly one unit. For example, 2 sets of width 0.45 with space
                // 0.02 give 1 - 0.47 * 2 = 0.06, and starting at -0.5 centres the groups on
                // integer x values.
                float groupSpace = 1f - (barWidth + barSpace) * datasetSize;
                float startSpace;
                startSpace = 0.5f;
                // Grouping happens on the BarData itself rather than on the chart, because the
                // chart's data is assigned only at the end of setData.
                barchartData.groupBars(-startSpace, groupSpace, barSpace);
            }

            combinedData.setData(barchartData);
        }

    }

    // 绑定折线图
    private void setLineData(AXData data, AXChartFont valueFont, int valueColor, CombinedData combinedData) {
        // The font and color defaults are overridden by this block's own settings in the same way
        // as in setBarData.
        if (data != null && data.getDataSets() != null) {
            if (data.getValueFont() != null) {
                valueFont = data.getValueFont();
            }

            if (data.getValueTextColor() != 0x112233) {
                valueColor = data.getValueTextColor();
            }

            int datasetSize = data.getDataSets().size();

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            for (int i = 0; i < datasetSize; i++) {
                AXDataSet dataset = data.getDataSets().get(i);

                ArrayList<Entry> yVals = new ArrayList<>();
                double[] yData = dataset.getYVals();
                // Each y value becomes an Entry at x = its index, which matches the bar positions
                // so lines and bars line up.
                for (int x = 0; yData != null && x < yData.length; x++) {
                    yVals.add(new Entry(x, (float) yData[x]));
                }

                MarketLineDataSet lineDataSet = new MarketLineDataSet(yVals, dataset.getLabel());
                if (dataset.isDrawCubicEnabled()) {
                    lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                }
                lineDataSet.setHighlightEnabled(dataset.isHighlightEnabled());

                lineDataSet.setAxisDependency(dataset.getAxisDependency());

                lineDataSet.setLineWidth(dataset.getLineWidth());
                lineDataSet.setColor(dataset.getColor());
                lineDataSet.setDrawCircleHole(dataset.isDrawCircleHoleEnabled());
                // Circle hole color, circle radius and highlight line width are applied only when
                // they differ from 0x112233 or 0. A value of 0 therefore keeps the library default
                // rather than drawing a zero radius or width.
                if (dataset.getCircleHoleColor() != 0x112233) {
                    lineDataSet.setCircleColorHole(dataset.getCircleHoleColor());
                }
                lineDataSet.setCircleHoleRadius(dataset.getCircleHoleRadius());

                lineDataSet.setCircleColor(dataset.getCircleColor());
                if (dataset.getCircleRadius() != 0) {
                    lineDataSet.setCircleRadius(dataset.getCircleRadius());
                }

                lineDataSet.setDrawValues(dataset.isDrawValuesEnabled());
                lineDataSet.setDrawHorizontalHighlightIndicator(dataset.isDrawHorizontalHighlightIndicatorEnabled());
                lineDataSet.setDrawVerticalHighlightIndicator(dataset.isDrawVerticalHighlightIndicatorEnabled());
                lineDataSet.setDrawCircles(dataset.isDrawCirclesEnabled());

                // Cubic intensity is always set, but it only affects drawing when cubic mode was
                // chosen above.
                lineDataSet.setCubicIntensity(dataset.getCubicIntensity());

                lineDataSet.setHighlightCircleColor(dataset.getHighlightCircleColor());
                lineDataSet.setHighlightCircleRadius(dataset.getHighlightCircleRadius());
                lineDataSet.setHighlightTransparentCircleColor(dataset.getHighlightTransparentCircleColor());
                lineDataSet.setHighlightTransparentCircleRadius(dataset.getHighlightTransparentCircleRadius());

                if (dataset.getHighlightLineWidth() != 0) {
                    lineDataSet.setHighlightLineWidth(dataset.getHighlightLineWidth());
                }

                if (dataset.getHighlightColor() != 0x112233) {
                    lineDataSet.setHighLightColor(dataset.getHighlightColor());
                }

                float[] highlightLineDashLengths = dataset.getHighlightLineDashLengths();
                if (highlightLineDashLengths != null) {
                    // A phase of 0 starts the dash pattern at the beginning of the highlight line.
                    lineDataSet.enableDashedHighlightLine(highlightLineDashLengths, 0);
                }

                if (valueFont != null) {
                    lineDataSet.setValueTextSize(valueFont.getFontSize());
                    lineDataSet.setValueTypeface(valueFont.getTypeface());
                }

                // 填充色的设置
                lineDataSet.setDrawFilled(dataset.isDrawFilledEnabled());
                // The fill color is split: its RGB part goes to setFillColor and its alpha byte to
                // setFillAlpha. For example, 0x80FF0000 gives red with alpha 128.
                if (dataset.isDrawFilledEnabled()) {
                    int color = dataset.getFillColor();
                    if (color != 0x112233) {
                        lineDataSet.setFillColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
                        lineDataSet.setFillAlpha(Color.alpha(color));
                    }
                }

                lineDataSet.setSelectXIndexes(dataset.getSelectXIndexes());
                // The select style is applied only when one is given. The select indexes are
                // passed as they are, even when null.
                if (dataset.getSelectXStyle() != null) {
                    AXSelectXStyle style = dataset.getSelectXStyle();

                    lineDataSet.setSelectCircleColor(style.getCircleColor());
                    lineDataSet.setSelectCircleRadius(style.getCircleRadius());
                }

                // Only the flat y array goes to the formatter, since line sets are built without
                // stacks.
                lineDataSet.setValueFormatter(new ChartYValueFormatter(dataset.getValueFormatter(), dataset.getYVals()));

                //set fill formatter
                lineDataSet.setFillFormatter(new LineFillFormatter(dataset.getFillValue()));

                dataSets.add(lineDataSet);
            }

            MarketLineData lineData = new MarketLineData(dataSets);

            // A 0x112233 color here means neither level set one, so the line layer keeps the
            // library default.
            if (valueColor != 0x112233) {
                lineData.setValueTextColor(valueColor);
            }

            combinedData.setData(lineData);
        }

    }
}
