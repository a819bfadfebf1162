/*
 * Deprecated pie chart view. init installs AXPieChartRenderer and loads a default color palette.
 * setOther copies hole, center-text, rotation, percent and edge settings from the parameters, and
 * setData builds a single PieDataSet from the one AXDataSet. setData depends on state that
 * setOther leaves behind: the chart's percent flag picks the value formatter, and the stored edge
 * insets decide the extra offsets, so parameters need to be applied before data. Slice colors come
 * from the data set or fall back to the palette, repeated in a cycle.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import android.content.Context;
import android.graphics.RectF;

import com.selmelin.rnchart.R;
import com.selmelin.rnchart.basechart.AXBaseChart;
import com.selmelin.rnchart.basechart.AXPieChartRenderer;
import com.selmelin.rnchart.basechart.ChartYValueFormatter;
import com.selmelin.rnchart.basechart.PieDataFormatter;
import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXDataSet;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

@Deprecated
public class AXPieChart extends AXBaseChart<PieChart> {


    private AXPieChartRenderer mChartRenderer;
    /**
     * Palette used when the data set supplies no colors.
     */
    private int[] mColors;
    /**
     * Edge insets saved by setOther and read by setPieline; null means no custom insets were
     * given.
     */
    private RectF mEdge;

    public AXPieChart(Context context) {
        super(context);
    }



    @Override
    protected void init(Context context) {
        super.init(context);

        // Uses mChart right after super.init, so the chart must already exist by then.
        mChartRenderer = new AXPieChartRenderer(mChart, mChart.getAnimator(), mChart.getViewPortHandler());
        mChart.setRenderer(mChartRenderer);

        //设置默认颜色
        mColors = getResources().getIntArray(R.array.pieColors); //数组的颜色值

    }

    @Override
    protected PieChart getChartInitial(Context context) {
        return new PieChart(context);
    }

    /**
     * 设置其他属性，各图像类型定制化使用
     */
    @Override
    public void setOther() {
        //设置其他属性

        if ( null == properties.parameter )
        {
            return;
        }

        mChart.setUsePercentValues(properties.parameter.isUsePercentValuesEnabled());                   //显示％
        mChart.setTransparentCircleRadius(properties.parameter.getTransparentCircleRadiusPercent());    //内络大小


        // -1 leaves the hole radius as it was; the rotation angle check below treats -1 the same
        // way.
        if (properties.parameter.getHoleRadiusPercent() != -1.f)
        {
            mChart.setHoleRadius(properties.parameter.getHoleRadiusPercent());                          //圆形大小
        }
        mChart.setDrawCenterText(properties.parameter.isDrawCenterTextEnabled());                       //圆形中间显示字符
        mChart.setCenterText(properties.parameter.getCenterText());
        mChart.setDrawHoleEnabled(properties.parameter.isDrawHoleEnabled());                            //是否中间带圆

        if ( properties.parameter.getRotationAngle() != -1.f ) {
            mChart.setRotationAngle( properties.parameter.getRotationAngle() );                         //初始化偏转角度
        }
        mChart.setRotationEnabled( properties.parameter.isRotationEnabled() );                          //是否可以旋转
        mChart.setDrawSlicesUnderHole( properties.parameter.isDrawSlicesUnderHoleEnabled() );           //中心带圆时，是否在圆形背景下绘制饼状
        mChart.setDrawSliceText( properties.parameter.isDrawSliceTextEnabled() );                       //是否显示条目名称

        // Stored rather than applied here, because setPieline chooses the offsets once the data is
        // known.
        mEdge = properties.parameter.getEdgeInsets();                                                   //设置边距

        if ( properties.parameter.getCenterTextFont() != null ) {
            mChart.setCenterTextTypeface( properties.parameter.getCenterTextFont().getTypeface() );     //设置中心字符字体
            mChart.setCenterTextSize(properties.parameter.getCenterTextFont().getFontSize());           //设置中心字符大小
        }
    }

    /**
     * 对参数赋值
     */
    @Override
    protected void setData() {
        super.setData();

        // Without data or its single data set, no PieData is built and the chart gets no new data.
        if (
                null == properties.data         ||
                        null == properties.data.getDataSet()
                ) {
            return;
        }

        AXChartFont valuefont = properties.data.getValueFont();                     //获取字体

        PieData pieData = null;
        AXDataSet dataset = properties.data.getDataSet();
        String[] xVals = dataset.getXVals();
        PieDataSet pieDataSet = null;

        // The label count is kept so that missing labels can be replaced instead of indexing past
        // the array.
        int xValsCount = 0;
        if ( xVals == null ){
            xValsCount = 0;
        }else{
            xValsCount = xVals.length;
        }
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        double[] yData = dataset.getYVals();
        for (int x = 0; yData != null && x < yData.length; x++) {
            // A slice with no matching label gets "", e.g. 4 values and 3 labels leave the fourth
            // slice unlabeled. getMinmumPercentValue is attached as each entry's data object.
            yVals.add(new PieEntry((float)yData[x],x >= xValsCount ? "" : xVals[x] ,dataset.getMinmumPercentValue()));
            // The entry's x is set to its index, because the PieEntry constructor used here takes
            // no x.
            yVals.get(x).setX(x);
        }
        pieDataSet = new PieDataSet( yVals, dataset.getLabel() );


        //百分比转换
        if (mChart.isUsePercentValuesEnabled()) {
            pieDataSet.setValueFormatter(new PieDataFormatter());
        }


        //设置颜色
        setPieColors(pieDataSet, dataset.getColors() == null ? mColors : dataset.getColors());


        //设置是否显示数值
        pieDataSet.setDrawValues(isDrawValuesEnabled());

        //设置饼图中内容的文字设置
        setPieline(dataset , pieDataSet);

        if (properties.data.getValueTextColor() != 0x112233) {
            pieDataSet.setValueTextColor(properties.data.getValueTextColor());
        }

        //设值文字大小设置
        if ( valuefont != null ) {
            pieDataSet.setValueTextSize(valuefont.getFontSize());
            pieDataSet.setValueTypeface(valuefont.getTypeface());
        }

        // Set after the font and color settings, and only when percent mode is off, so the percent
        // formatter set earlier is not replaced.
        if (!mChart.isUsePercentValuesEnabled()) {
            pieDataSet.setValueFormatter(new ChartYValueFormatter(dataset.getValueFormatter(),dataset.getYVals()));
        }

        pieData = new PieData(pieDataSet);
        mChart.setData(pieData);

    }


    /**
     * 设置ChartView的颜色
     * @param pieDataSet 原有的pieDataSet数据
     * @param colors 设置的颜色，数组形式
     */
    private void setPieColors(PieDataSet pieDataSet,int[] colors){
        //设置颜色
        int[] pieColor = new int[pieDataSet.getValues().size()];
        for (int i = 0; i < pieColor.length; ++i) {
            pieColor[i] = colors[i%(colors.length)];
        }
        pieDataSet.setColors(pieColor);
    }


    /**
     * 设置饼图配置信息
     * @param dataset AXDataSet数据，存储要添加的值
     * @param pieDataSet 图表中饼状各部分信息
     */
    private void setPieline(AXDataSet dataset , PieDataSet pieDataSet)
    {
        //各部分之间的间距
        pieDataSet.setSliceSpace( dataset.getSliceSpace() );

        pieDataSet.setYValuePosition(dataset.getYValuePosition());
        pieDataSet.setXValuePosition(dataset.getXValuePosition());
        pieDataSet.setValueLinePart1Length(dataset.getValueLinePart1Length());
        pieDataSet.setValueLinePart2Length(dataset.getValueLinePart2Length());
        //第一条线起点的偏移百分比
        pieDataSet.setValueLinePart1OffsetPercentage(dataset.getValueLinePart1OffsetPercentage());
        //线条的颜色
        if (dataset.getValueLineColor() != 0x112233) {
            pieDataSet.setValueLineColor(dataset.getValueLineColor());
        }
        //指定第一条线是否是变化的线
        pieDataSet.setValueLineVariableLength(dataset.isValueLineVariableLength());


        //值显示在饼图外且未指定边距时，预留默认边距
        if ( dataset.isDrawValuesEnabled() && ( dataset.getYValuePosition()  == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || dataset.getXValuePosition()  == PieDataSet.ValuePosition.OUTSIDE_SLICE
                ) && null == mEdge )
        {
            mChart.setExtraOffsets(20,5,20,5);

        }
        else if ( null != mEdge )
        {
            mChart.setExtraOffsets( mEdge.left,mEdge.top,mEdge.right,mEdge.bottom);
        }
    }

    //根据参数决定是否显示饼图的值
    private boolean isDrawValuesEnabled() {
        // Missing parameters mean the values are not drawn.
        if ( null == properties.parameter )
        {
            return false;
        }

        return properties.parameter.isDrawValuesEnabled();
    }
}
