/*
 * Binds a React Native radar view to an MPAndroidChart RadarChart by overriding AXBaseChart hooks
 * that read the shared properties object and write to mChart. chartConfig copies rotation, center
 * text and web styling from the parameter block. setOther also configures the single radial Y
 * axis, and setData turns each AXDataSet into a RadarDataSet. The x axis labels come from the
 * data's x values through AXDateFormatter, while each entry's x is its array index, so the i-th y
 * value sits on the i-th spoke.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.selmelin.rnchart.basechart.AXBaseChart;
import com.selmelin.rnchart.basechart.AXDateFormatter;
import com.selmelin.rnchart.basechart.ChartYValueFormatter;
import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXChartParameter;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXDataSet;
import com.selmelin.rnchart.basechart.properties.AXValueFormatter;
import com.selmelin.rnchart.basechart.properties.AXYAxisPropTypes;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;

public class AXRadarChart extends AXBaseChart<RadarChart>   {

    public AXRadarChart(Context context) {
        super(context);

    }

    @Override
    protected RadarChart getChartInitial(Context context) {
        return new RadarChart(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    protected void chartConfig() {
        super.chartConfig();

        AXChartParameter param = properties.parameter;
        // With no parameter block, this method changes none of the chart settings below.
        if(param != null){

            // A rotation angle of -1 leaves the current rotation untouched; any other value,
            // including 0, is applied.
            if(param.getRotationAngle()!=-1){
                mChart.setRotationAngle(param.getRotationAngle());
            }
            mChart.setRotationEnabled(param.isRotationEnabled());
            mChart.setDrawCenterText(param.isDrawCenterTextEnabled());
            mChart.setCenterText(param.getCenterText());
            mChart.setCenterTextColor(param.getCenterTextColor());
            // Typeface and size are set together, and only when a font object is given; otherwise
            // the center text keeps its current font.
            if(param.getCenterTextFont()!=null){
                mChart.setCenterTextTypeface(param.getCenterTextFont().getTypeface());
                mChart.setCenterTextSize(param.getCenterTextFont().getFontSize());
            }
            mChart.setWebLineWidthInner(param.getWebLineWidthInner());
            mChart.setWebColorInner(param.getWebInnerColor());
            mChart.setWebLineWidth(param.getWebLineWidth());
            mChart.setWebColor(param.getWebColor());
            mChart.setWebFillColors(param.getWebFillColors());
        }
    }

    @Override
    protected void setOther() {
        super.setOther();
        setYAxis();
    }

    private void setYAxis(){
        AXYAxisPropTypes axis = properties.yAxis;
        // Without a yAxis block the radial axis is hidden rather than left at its previous
        // settings.
        if(axis==null){mChart.getYAxis().setEnabled(false);return;}
        YAxis yAxis = mChart.getYAxis();
        yAxis.setEnabled(axis.isEnabled());
        yAxis.setDrawLabels(axis.isDrawLabelsEnabled());
        // A label count of -1 keeps the library's own count; any other count is applied, with
        // isForceLabelsEnabled passed as the force flag.
        if(axis.getLabelCount()!=-1)
            yAxis.setLabelCount(axis.getLabelCount(),axis.isForceLabelsEnabled());
        yAxis.setTextColor(axis.getLabelTextColor());
        if(axis.getLabelFont() != null){
            yAxis.setTextSize(axis.getLabelFont().getFontSize());yAxis.setTypeface(axis.getLabelFont().getTypeface());
        }
        // A NaN bound means no custom limit at that end, and each end is checked separately: for
        // example, min 0 with max NaN fixes only the lower end.
        if(!Float.isNaN(axis.getCustomAxisMin()))
            yAxis.setAxisMinimum(axis.getCustomAxisMin());
        if(!Float.isNaN(axis.getCustomAxisMax()))
            yAxis.setAxisMaximum(axis.getCustomAxisMax());

        // A formatter is always installed: either the one given or a default AXValueFormatter,
        // wrapped the same way, so labels go through ChartYValueFormatter in both cases.
        if ((axis.getValueFormatter()) != null){yAxis.setValueFormatter(new ChartYValueFormatter(axis.getValueFormatter()));}
        else{yAxis.setValueFormatter(new ChartYValueFormatter(new AXValueFormatter()));}

    }

    @Override
    protected void setData() {
        super.setData();
        AXData data = properties.data;
        // Missing data, data sets or x values stop here, so this method builds and sets no
        // RadarData.
        if(data == null)return;
        if(data.getDataSets() == null || data.getXVals() == null)return;
        mChart.getXAxis().setValueFormatter(new AXDateFormatter(data.getXVals()));
        AXChartFont valuefont = data.getValueFont();
        // Data sets are converted in list order, so each one's position in the list matches its
        // index in RadarData.
        final int datasetSize = data.getDataSets().size();
        ArrayList<IRadarDataSet> dataSets = new ArrayList<>();
        for(int i=0;i<datasetSize;i++){

            AXDataSet dataset = data.getDataSets().get(i);
            ArrayList<RadarEntry> yVals = new ArrayList<RadarEntry>();
            double[] y = dataset.getYVals();
            // A null yVals array yields an empty data set rather than skipping the set, which
            // keeps data set indices aligned with the input list.
            for(int j=0;y != null && j<y.length;j++){
                // x is set to the index, so the value formatter reads this entry's yValues
                // element; each spoke follows the index in the array.
                yVals.add(new RadarEntry((float)y[j]));
                yVals.get(j).setX(j);
            }
            RadarDataSet radarDataSet = new RadarDataSet(yVals,dataset.getLabel());
            radarDataSet.setColor(dataset.getColor());
            radarDataSet.setDrawFilled(dataset.isDrawFilledEnabled());

            // Fill, highlight and axis-value colors are applied only when they differ from
            // 0x112233; that value keeps the library's color.
            if(dataset.getFillColor()!= 0x112233)
                radarDataSet.setFillColor(dataset.getFillColor());

            radarDataSet.setLineWidth(dataset.getLineWidth());
            radarDataSet.setDrawValues(dataset.isDrawValuesEnabled());
            if(valuefont != null){
                radarDataSet.setValueTextSize(valuefont.getFontSize());
                radarDataSet.setValueTypeface(valuefont.getTypeface());
            }

            if(dataset.getHighlightColor() != 0x112233){
                int color = dataset.getHighlightColor();
                // The highlight color is rebuilt from its red, green and blue parts, so any alpha
                // is dropped and the result is opaque: for example, 0x80FF0000 becomes 0xFFFF0000.
                radarDataSet.setHighLightColor(Color.rgb(Color.red(color),Color.green(color),Color.blue(color)));
            }
            // Along with the data set's own formatter, the formatter gets both the raw yVals and
            // the yValsStack arrays.
            radarDataSet.setValueFormatter(new ChartYValueFormatter(dataset.getValueFormatter(),dataset.getYVals(),dataset.getYValsStack()));

            if(dataset.getFillGradientColors()!=null){
                // A gradient fill runs from top to bottom through the given colors and is used as
                // the fill drawable.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,dataset.getFillGradientColors());
                radarDataSet.setFillDrawable(gradientDrawable);
            }
            if(dataset.getAxisValueColor() != 0x112233){
                radarDataSet.setAxisValueColor(dataset.getAxisValueColor());
            }
            // The axis-value flag is always applied; only its color and font are optional.
            radarDataSet.setAxisValueEnabled(dataset.getAxisValueEnabled());
            AXChartFont axisValueFont = dataset.getAxisValueFont();
            if(axisValueFont != null){radarDataSet.setAxisValueSize(axisValueFont.getFontSize());radarDataSet.setAxisValueTypeface(axisValueFont.getTypeface());}

            dataSets.add(radarDataSet);
        }
        RadarData radarData = new RadarData(dataSets);
        mChart.setData(radarData);
    }


}
