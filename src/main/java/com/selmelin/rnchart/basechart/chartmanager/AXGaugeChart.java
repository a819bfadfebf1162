/*
 * Builds a gauge chart view from the shared chart properties. setOther applies rotation, maximum
 * angle, description, hole radius and center text. setXAxis hides the axis labels and line, then
 * sets the tick count, tick length, width, color and font. setData computes the needle value and
 * rebuilds the colored ranges on the gauge axis before assigning a new GaugeData. setOther and
 * setXAxis do not call their base versions, while setData does.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import android.content.Context;
import android.text.TextUtils;

import com.selmelin.rnchart.basechart.AXBaseChart;
import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXChartParameter;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXDataSet;
import com.selmelin.rnchart.basechart.properties.AXXAxisPropTypes;
import com.github.mikephil.charting.sharechart.gauge.GaugeAxis;
import com.github.mikephil.charting.sharechart.gauge.GaugeChart;
import com.github.mikephil.charting.sharechart.gauge.data.GaugeData;
import com.github.mikephil.charting.sharechart.gauge.data.GaugeDataSet;

public class AXGaugeChart extends AXBaseChart<GaugeChart> {
    public AXGaugeChart(Context context) {
        super(context);
    }

    @Override
    protected GaugeChart getChartInitial(Context context) {
        return new GaugeChart(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    protected void setOther() {
        // 设置整个仪表绕自身中心的角度值
        AXChartParameter parameter = properties.parameter;
        if (parameter != null) {
            // A value of -1 skips the call, so the gauge keeps its current rotation.
            if (parameter.getRotationAngle() != -1) {
                mChart.setRotationAngle(parameter.getRotationAngle());
            }

            // 设置仪表转动的最大角度值
            mChart.setMaxAngle(parameter.getMaxAngle());

            // 设置chart描述文字
            if (!TextUtils.isEmpty(parameter.getDescriptionText())) {
                mChart.getDescription().setText(parameter.getDescriptionText());
            }

            // 设置中心孔的半径
            if (parameter.getHoleRadiusPercent() != -1) {
                mChart.setHoleRadius(parameter.getHoleRadiusPercent());
            }

            // 设置chart中心的文字
            mChart.setCenterText(parameter.getCenterText());
            mChart.setDrawCenterText(parameter.isDrawCenterTextEnabled());
        }
    }

    @Override
    protected void setXAxis() {
        // 仪表的X轴
        AXXAxisPropTypes axis = properties.xAxis;
        if (axis != null) {
            GaugeAxis xAxis = mChart.getGaugeAxis();

            // 不显示标签和轴线
            xAxis.setDrawLabels(false);
            xAxis.setDrawAxisLine(false);

            // 设置刻度线的总个数
            xAxis.setLabelCount(axis.getLabelCount(), true);

            // 设置X轴垂线的长度
            if(axis.getAxisLineLength() != -1) {
                xAxis.setAxisLineLength(axis.getAxisLineLength());
            }

            // 设置X轴文字颜色
            if (axis.getLabelTextColor() != 0x112233) {
                xAxis.setTextColor(axis.getLabelTextColor());
            }

            // 设置X轴刻度线宽度
            if (axis.getAxisLineWidth() != -1) {
                xAxis.setAxisLineWidth(axis.getAxisLineWidth());
            }

            // 设置X轴数值字体
            AXChartFont labelFont = axis.getLabelFont();
            if (labelFont != null) {
                xAxis.setTextSize(labelFont.getFontSize());
                xAxis.setTypeface(labelFont.getTypeface());
            }
        }
    }

    @Override
    protected void setData() {
        super.setData();

        AXData data = properties.data;
        if (data != null && data.getDataSet() != null) {
            AXDataSet dataset = data.getDataSet(); //获取数据

            GaugeAxis gaugeAxis = mChart.getGaugeAxis();
            float yVal;

            // 百分比模式下按轴的范围换算指针值
            if (!Float.isNaN(dataset.getCurrentPercentValue())) {
                // Percent mode scales the axis span from the axis minimum. For example, an axis
                // from 0 to 200 with percent 0.25 gives a needle value of 50.
                yVal = gaugeAxis.getAxisMinimum() + (gaugeAxis.getAxisMaximum() - gaugeAxis.getAxisMinimum()) * dataset.getCurrentPercentValue();
            } else {
                yVal = dataset.getYVal();
            }

            double[] yVals = dataset.getYVals();
            int[] colors = dataset.getColors();
            // The ranges are cleared first, so each setData rebuilds them instead of appending to
            // those from an earlier update.
            gaugeAxis.clearRange();
            for (int i = 0; yVals != null && i < yVals.length; i++) {
                // Each y value becomes a range bound paired with a color, and the colors cycle
                // when the list is shorter. For example, 3 values with 2 colors use colors 0, 1,
                // 0.
                gaugeAxis.addRange(colors[i%colors.length], (float)yVals[i]);
            }

            GaugeDataSet gaugeDataSet = new GaugeDataSet(yVal, dataset.getLabel());

            // The sentinel 0x112233 leaves the needle with the data set's default color.
            if (dataset.getNeedleColor() != 0x112233) {
                gaugeDataSet.setColor(dataset.getNeedleColor());
            }

            mChart.setData(new GaugeData(gaugeDataSet));
        }


    }
}
