/*
 * Builds horizontal bar chart data from the shared chart properties. setOther copies the highlight
 * flags, and setData turns each AXDataSet into a plain or stacked BarDataSet, styles it, then
 * sizes and groups the bars. Both methods reach the chart through mChart, which getChartInitial
 * creates, and cast it to HorizontalBarChart. Each bar's x is its index in the value array. When
 * more than one set is present, the sets are grouped side by side inside one x unit per index.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import android.content.Context;
import android.graphics.Color;

import com.selmelin.rnchart.Convert;
import com.selmelin.rnchart.basechart.AXBarLineBaseChart;
import com.selmelin.rnchart.basechart.ChartYValueFormatter;
import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXDataSet;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;

import java.util.ArrayList;

public class AXHorizontalBarChart extends AXBarLineBaseChart<HorizontalBarChart> {
    public AXHorizontalBarChart(Context context) {
        super(context);
    }

    @Override
    protected HorizontalBarChart getChartInitial(Context context) {
        return new HorizontalBarChart(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    /**
     * 设置其他属性，各图像类型定制化使用
     */
    @Override
    protected void setOther()
    {
        super.setOther();
        // Without parameters only the base settings are applied, and both highlight flags keep the
        // chart's defaults.
        if ( null == properties.parameter )
        {
            return;
        }

        HorizontalBarChart barchart = (HorizontalBarChart)mChart;
        //对hightlight 的处理
        barchart.setHighlightAllBarEnabled(properties.parameter.isHighlightAllBarEnabled());
        barchart.setHighlightFullBarEnabled(properties.parameter.isHighlightFullBarEnabled());
    }

    /**
     * 对参数赋值
     */
    @Override
    protected void setData()
    {
        super.setData();

        // If the data, its set list or its x values are missing, no new BarData is built or handed
        // to the chart; the x values are not read anywhere else in this method.
        if (
                null == properties.data   ||
                null == properties.data.getDataSets()   ||
                null == properties.data.getXVals()
                )
        {
            return;
        }

        AXChartFont valuefont = properties.data.getValueFont();

        ArrayList<IBarDataSet> dataSets = null;

        //个数
        int count = properties.data.getDataSets().size();
        BarDataSet barDataSet = null;
        dataSets = new ArrayList<IBarDataSet> ();
        for ( int i = 0 ; i < count ; i++ )
        {
            AXDataSet dataset = properties.data.getDataSets().get(i);
            String[] stackLabels = dataset.getStackLabels();

            ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
            // A set with stack labels is built as stacked, so each entry holds all segment values
            // of one bar; otherwise each entry holds a single value.
            if ( stackLabels != null )
            {
                //存在多层堆叠的情况
                double[][] y = dataset.getYValsStack();
                // The y != null test in the loop condition turns a missing array into an empty set
                // instead of a NullPointerException.
                for (int j = 0; y != null && j < y.length; j++)
                {
                    yVals.add(new BarEntry(j, Convert.double2float(y[j])));
                }
            }
            else
            {
                //非多层堆叠的情况
                double[] y = dataset.getYVals();
                for ( int j = 0 ; y != null && j < y.length ; j ++)
                {
                    yVals.add(new BarEntry(j, (float)y[j]));
                }
            }

            // The label starts empty: stacked sets take their legend names from stackLabels, and
            // plain sets get dataset.getLabel() in the else branch.
            barDataSet = new BarDataSet( yVals,"" );
            if (stackLabels != null)
            {
                barDataSet.setStackLabels(stackLabels);
                barDataSet.setStackColors(dataset.getStackValueColors());
                // getColors, when present, is applied after the stack colors.
                if ( dataset.getColors() != null )
                {
                    barDataSet.setColors(dataset.getColors());
                }
            }
            else
            {
                //正常处理
                barDataSet.setLabel(dataset.getLabel());
                barDataSet.setColor(dataset.getColor());
            }

            barDataSet.setAxisDependency(dataset.getAxisDependency());
            barDataSet.setDrawValues(dataset.isDrawValuesEnabled());

            if (valuefont != null)
            {
                barDataSet.setValueTextSize(valuefont.getFontSize());
                barDataSet.setValueTypeface(valuefont.getTypeface());
            }

            //设置hightlight color
            if ( dataset.getHighlightColor() != 0x112233 )
            {
                int color = dataset.getHighlightColor();
                barDataSet.setHighLightColor(Color.rgb(
                        Color.red(color) ,
                        Color.green(color) ,
                        Color.blue(color))
                );
                barDataSet.setHighLightAlpha( Color.alpha(color) );
            }

            //设置toolTipValue格式
            barDataSet.setValueFormatter(
                    new ChartYValueFormatter(dataset.getValueFormatter(),dataset.getYVals(),dataset.getYValsStack())
            );

            dataSets.add(barDataSet);
        }

        HorizontalBarChart barChart = (HorizontalBarChart)mChart;
        // The cast expects the chart's renderer to be a HorizontalBarChartRenderer, which holds
        // the value-text alignments.
        HorizontalBarChartRenderer renderer = (HorizontalBarChartRenderer)barChart.getRenderer();
        //保存顶部对齐格式
        renderer.setVerticalValueAlignment(properties.data.getVerticalValueAlignment());
        renderer.setHorizontalValueAlignment(properties.data.getHorizontalValueAlignment());

        //计算bar的宽度 和条形的间距
        float barSpace = properties.data.getBarSpace();
        float barWidth = properties.data.getBarWidth();
        // Shrinks the bars so all sets fit in one x unit. Example: 3 sets with width 0.4 and space
        // 0.03 give 1.29 > 1, so width = 0.99/3 - 0.03 = 0.30.
        if ( count * barWidth > 1.f || count > 1 && count * (barWidth + barSpace) > 1.f ) {
            // With a single set, only a width above 1 triggers shrinking, and the new width still
            // subtracts barSpace, e.g. width 1.2 and space 0.1 become 0.89.
            barWidth = 0.99f / count - barSpace;
        }

        BarData barData = new BarData(dataSets);

        barData.setBarWidth(barWidth);
        //设置charValue的颜色
        if ( properties.data.getValueTextColor() != 0x112233 )
        {
            // Applied to every set at once, and only when the color is not 0x112233.
            barData.setValueTextColor(properties.data.getValueTextColor());
        }

        mChart.setData(barData);
        // Grouping works on the data already set, so it must follow setData. Each group spans
        // groupSpace + count*(barWidth+barSpace) = 1 unit, e.g. 3 sets, width 0.30, space 0.03
        // give groupSpace 1 - 0.99 = 0.01. Starting at -0.5 puts the group for index j on [j-0.5,
        // j+0.5], centred on x = j.
        if ( count > 1 )
        {
            float groupSpace = 1.f - (barWidth + barSpace) * count;
            barChart.groupBars(-0.5f, groupSpace , barSpace);
        }
    }
}
