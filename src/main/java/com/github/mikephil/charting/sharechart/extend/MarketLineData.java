package com.github.mikephil.charting.sharechart.extend;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Line data of the line and combined charts, holding MarketLineDataSets.
 */
public class MarketLineData extends LineData {

    public MarketLineData(List<ILineDataSet> dataSets) {
        super(dataSets.toArray(new ILineDataSet[0]));
    }
}
