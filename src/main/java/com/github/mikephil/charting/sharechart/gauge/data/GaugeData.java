/*
 * Chart data that holds a single gauge data set: setDataSet replaces the held set and calls
 * notifyDataChanged, and getDataSet always reads index zero.
 */
package com.github.mikephil.charting.sharechart.gauge.data;

import com.github.mikephil.charting.data.ChartData;

/**
 * 仪表盘数据模型
 */
public class GaugeData extends ChartData<IGaugeDataSet> {


    public GaugeData(IGaugeDataSet dataSet) {
        super(dataSet);
    }


    public void setDataSet(IGaugeDataSet dataSet) {
        mDataSets.clear();
        mDataSets.add(dataSet);
        notifyDataChanged();
    }


    public IGaugeDataSet getDataSet() {
        return mDataSets.get(0);
    }
}
