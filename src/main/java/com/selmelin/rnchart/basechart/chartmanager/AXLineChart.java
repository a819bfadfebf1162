/*
 * Builds line chart data. setData converts each AXDataSet into a MarketLineDataSet whose entries
 * use the array index as x, and copies line, circle, highlight, fill, value-text and
 * selected-point styling onto it. It then wraps all sets in one MarketLineData and hands that to
 * the chart. Several settings are skipped when they hold a marker value (-1, 0, or 0x112233 for
 * colors), so the data set keeps its own value for them.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.selmelin.rnchart.basechart.AXBarLineBaseChart;
import com.selmelin.rnchart.basechart.ChartYValueFormatter;
import com.selmelin.rnchart.basechart.LineFillFormatter;
import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXDataSet;
import com.selmelin.rnchart.basechart.properties.AXSelectXStyle;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.sharechart.extend.MarketLineData;
import com.github.mikephil.charting.sharechart.extend.MarketLineDataSet;

import java.util.ArrayList;

public class AXLineChart extends AXBarLineBaseChart<LineChart> {
    public AXLineChart(Context context) {
        super(context);
    }

    @Override
    protected LineChart getChartInitial(Context context) {
        return new LineChart(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    /**
     * 对参数赋值
     */
    @Override
    protected void setData() {
        super.setData();
        // If any of these is null, the method returns before building data, so no new LineData is
        // set; the x values are only checked, never read.
        if (
                null == properties.data ||
                        null == properties.data.getDataSets()   ||
                        null == properties.data.getXVals()
                ) {
            return;
        }

        AXChartFont valuefont = properties.data.getValueFont();

        ArrayList<ILineDataSet> dataSets = null;

        //条目的数据个数
        int count = properties.data.getDataSets().size();
        MarketLineDataSet lineDataSet = null;
        dataSets = new ArrayList<ILineDataSet>();                                //将所有条目放入list中
        for (int i = 0; i < count; i++) {
            AXDataSet dataset = properties.data.getDataSets().get(i);
            //渲染每个条目中的数据
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            double[] yData = dataset.getYVals();
            // A null yData skips the loop and yields an empty set rather than an exception.
            for (int x = 0; yData != null && x < yData.length; x++) {
                yVals.add(new Entry(x, (float)yData[x]));
            }
            lineDataSet = new MarketLineDataSet( yVals ,  dataset.getLabel() );


            //设置该条目是否用曲线连起来
            if (dataset.isDrawCubicEnabled() == true ){
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            }

            //设置每个条目的点内圆中是否填充背景
            lineDataSet.setDrawCircleHole(dataset.isDrawCircleHoleEnabled());

            //设置圆形半径
            if ( dataset.getCircleHoleRadius() != -1f ) {
                lineDataSet.setCircleHoleRadius(dataset.getCircleHoleRadius());
            }
            //圆形内的颜色被填充（不是背景色）
            if ( dataset.getCircleHoleColor() != 0x112233 ) {
                lineDataSet.setCircleColorHole(dataset.getCircleHoleColor());
            }
            //是否可以高亮表现
            lineDataSet.setHighlightEnabled(dataset.isHighlightEnabled());
            //设置数据教据对应y轴
            lineDataSet.setAxisDependency(dataset.getAxisDependency());
            //线条的宽度
            lineDataSet.setLineWidth(dataset.getLineWidth());
            //线条的颜色
            lineDataSet.setColor(dataset.getColor());
            //设置圆的颜色
            lineDataSet.setCircleColor(dataset.getCircleColor());
            //设置圆的半径
            if ( dataset.getCircleRadius() != 0.f )
                lineDataSet.setCircleRadius(dataset.getCircleRadius());
            //是否显示值
            lineDataSet.setDrawValues(dataset.isDrawValuesEnabled());

            //设置是否显示水平的高亮指示器
            lineDataSet.setDrawHorizontalHighlightIndicator(dataset.isDrawHorizontalHighlightIndicatorEnabled());
            //设置是否显示垂直的高亮指示器
            lineDataSet.setDrawVerticalHighlightIndicator(dataset.isDrawVerticalHighlightIndicatorEnabled());
            //是否绘制圆
            lineDataSet.setDrawCircles(dataset.isDrawCirclesEnabled());

            //设置圆滑曲线的密度
            lineDataSet.setCubicIntensity(dataset.getCubicIntensity());
            //设置被选中时候圆圈的表现
            lineDataSet.setHighlightCircleColor(dataset.getHighlightCircleColor());
            lineDataSet.setHighlightCircleRadius(dataset.getHighlightCircleRadius());
            lineDataSet.setHighlightTransparentCircleColor(dataset.getHighlightTransparentCircleColor());
            lineDataSet.setHighlightTransparentCircleRadius(dataset.getHighlightTransparentCircleRadius());
            //设置高亮线的表现
            if ( dataset.getHighlightLineWidth() != 0.f )
            {
                lineDataSet.setHighlightLineWidth(dataset.getHighlightLineWidth());
            }
            if ( dataset.getHighlightColor() != 0x112233 )
            {
                lineDataSet.setHighLightColor(dataset.getHighlightColor());
            }

            float[] highlightLineDashLengths = dataset.getHighlightLineDashLengths();
            // A dash array turns the highlight line dashed with phase 0; null leaves the line
            // setting untouched.
            if ( null != highlightLineDashLengths )
            {
                lineDataSet.enableDashedHighlightLine(highlightLineDashLengths , 0.f);
            }

            //设值文字大小设置（值的大小）
            if ( valuefont != null ) {
                lineDataSet.setValueTextSize(valuefont.getFontSize());
                lineDataSet.setValueTypeface(valuefont.getTypeface());
            }

            //折线图背景阴影
            lineDataSet.setDrawFilled(dataset.isDrawFilledEnabled());
            // The gradient drawable and the fill color are set independently, so a set given both
            // carries both. The fill color's alpha is passed separately from its RGB, e.g.
            // 0x40FFFFFF becomes white at alpha 64.
            if (dataset.isDrawFilledEnabled() == true ){
                //填充渐变色
                if(dataset.getFillGradientColors() != null){
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, dataset.getFillGradientColors());
                    lineDataSet.setFillDrawable(gradientDrawable);
                }
                //填充色
                int color = dataset.getFillColor();
                if ( color != 0x112233 ) {
                    lineDataSet.setFillColor(Color.rgb(
                                    Color.red(color),
                                    Color.green(color),
                                    Color.blue(color))
                    );
                    lineDataSet.setFillAlpha(Color.alpha(color));
                }
            }

            // Unlike the bar chart, only the plain y values are passed, since line sets have no
            // stacks.
            lineDataSet.setValueFormatter(new ChartYValueFormatter(dataset.getValueFormatter(),dataset.getYVals()));

            // Selected indexes are copied on every pass; their circle color and radius are set
            // only when a select style is present.
            lineDataSet.setSelectXIndexes(dataset.getSelectXIndexes());
            if ( dataset.getSelectXStyle() != null )
            {
                AXSelectXStyle style = dataset.getSelectXStyle();
                lineDataSet.setSelectCircleColor(style.getCircleColor());
                lineDataSet.setSelectCircleRadius(style.getCircleRadius());
            }

            // The fill formatter tells the chart the y position that the area under the line is
            // filled to, built from dataset.getFillValue().
            lineDataSet.setFillFormatter(new LineFillFormatter(dataset.getFillValue()));

            dataSets.add(lineDataSet);
        }


        MarketLineData lineData = new MarketLineData(dataSets);
        //设置charValue的颜色
        if (properties.data.getValueTextColor() != 0x112233)
        {
            // Set on the combined data after all sets are built, so it applies to every set, and
            // only when the color is not 0x112233.
            lineData.setValueTextColor(properties.data.getValueTextColor());
        }
        mChart.setData(lineData);

    }

}
