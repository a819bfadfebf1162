/*
 * Registers the line chart with React Native under the name RNLineChart and creates a new
 * AXLineChart for each view instance.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import com.selmelin.rnchart.basechart.AXBaseChartManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class AXLineChartManager extends AXBaseChartManager<AXLineChart> {
    @Override
    public String getName() {
        return "RNLineChart";
    }

    @Override
    protected AXLineChart createViewInstance(ThemedReactContext reactContext) {
        return new AXLineChart(reactContext);
    }
}
