/*
 * Builds an MPAndroidChart ScatterChart from the shared properties, drawn by the
 * AXScatterChartRenderer that init installs. setData maps each AXDataSet's y values to entries
 * whose x is the array index. It then copies each set's shape, color, highlight and value-text
 * settings and collects the sets into one ScatterData, which it places on the chart.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import android.content.Context;

import com.selmelin.rnchart.basechart.AXBarLineBaseChart;
import com.selmelin.rnchart.basechart.AXScatterChartRenderer;
import com.selmelin.rnchart.basechart.ChartYValueFormatter;
import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXDataSet;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;

public class AXScatterChart extends AXBarLineBaseChart<ScatterChart> {

    public AXScatterChart(Context context) {
        super(context);
    }

    @Override
    protected ScatterChart getChartInitial(Context context) {
        return new ScatterChart(context);
    }

    @Override
    protected void init(Context context) {

        super.init(context);
        // The renderer is set after super.init, so it is the last renderer assigned when init
        // returns; the cast relies on ScatterChart implementing ScatterDataProvider.
        mChart.setRenderer(new AXScatterChartRenderer((ScatterDataProvider) mChart, mChart.getAnimator(), mChart.getViewPortHandler()));

    }

    @Override
    protected void setData() {

        super.setData();

        AXData data = properties.data;
        if(data == null)return;
        // Both data sets and x values are required; if either is missing, no ScatterData is built
        // here.
        if(data.getDataSets() == null || data.getXVals() == null)return;
        AXChartFont valuefont = data.getValueFont();
        final int datasetSize = data.getDataSets().size();
        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        for(int i=0;i<datasetSize;i++){
            AXDataSet dataset = data.getDataSets().get(i);
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            double[] yData = dataset.getYVals();
            // A null y array counts as length 0 and gives an empty set. With y {4.0, 7.5}, the
            // entries become (0, 4.0) and (1, 7.5).
            int length = yData == null ? 0 : yData.length;
            for(int x=0;x<length;x++){
                yVals.add(new Entry(x,(float)yData[x]));
            }
            ScatterDataSet scatterDataSet = new ScatterDataSet(yVals, dataset.getLabel());
            scatterDataSet.setAxisDependency(dataset.getAxisDependency());

            // A non-empty colors array colors the points one by one; a null or empty array falls
            // back to the single color.
            if(dataset.getColors() != null && dataset.getColors().length !=0){
                scatterDataSet.setColors(dataset.getColors());
            }
            else{
                scatterDataSet.setColor(dataset.getColor());
            }

            scatterDataSet.setDrawValues(dataset.isDrawValuesEnabled());
            scatterDataSet.setDrawHorizontalHighlightIndicator(dataset.isDrawHorizontalHighlightIndicatorEnabled());
            scatterDataSet.setDrawVerticalHighlightIndicator(dataset.isDrawVerticalHighlightIndicatorEnabled());
            scatterDataSet.setScatterShape(dataset.getScatterShape());
            // A hole color equal to 0x112233 leaves the library's hole color in place.
            if(dataset.getScatterShapeHoleColor()!= 0x112233)
                scatterDataSet.setScatterShapeHoleColor(dataset.getScatterShapeHoleColor());
            scatterDataSet.setScatterShapeHoleRadius(dataset.getScatterShapeHoleRadius());
            scatterDataSet.setScatterShapeSize(dataset.getScatterShapeSize());
            if(dataset.getHighlightLineWidth()!=0.0f) // 하이라이트 넓이 설정
                scatterDataSet.setHighlightLineWidth(dataset.getHighlightLineWidth());
            if(dataset.getHighlightColor() != 0x112233) // 하이라이트 색 설정
                scatterDataSet.setHighLightColor(dataset.getHighlightColor());
            float[] highlightLineDashLengths = dataset.getHighlightLineDashLengths(); // 하이라이트 점


            if(highlightLineDashLengths!=null){
                // The dash intervals are passed as given, with a phase of 0.
                scatterDataSet.enableDashedHighlightLine(highlightLineDashLengths, 0);
            }


            if(valuefont != null){scatterDataSet.setValueTextSize(valuefont.getFontSize());scatterDataSet.setValueTypeface(valuefont.getTypeface());}

            // The formatter gets the raw y values along with the data set's own formatter.
            scatterDataSet.setValueFormatter(new ChartYValueFormatter(dataset.getValueFormatter(),dataset.getYVals()));

            dataSets.add(scatterDataSet);
        }
        ScatterData scatterData = new ScatterData(dataSets);
        // The value text color is set on the whole ScatterData, so it reaches every data set,
        // unless it equals 0x112233.
        if(data.getValueTextColor()!= 0x112233)
            scatterData.setValueTextColor(data.getValueTextColor());
        mChart.setData(scatterData);

    }

}
