/*
 * Exposes the radar chart to React Native under the name RNRadarChart, creating a new AXRadarChart
 * for each view instance.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import com.selmelin.rnchart.basechart.AXBaseChartManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class AXRadarChartManager extends  AXBaseChartManager<AXRadarChart>  {
    @Override
    public String getName() {
        return "RNRadarChart";
    }

    @Override
    protected AXRadarChart createViewInstance(ThemedReactContext reactContext) {
        return new AXRadarChart(reactContext);
    }
}
