/*
 * Registers the scatter view with React Native under the name RNScatterChart and creates a new
 * AXScatterChart for each view instance.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import com.selmelin.rnchart.basechart.AXBaseChartManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class AXScatterChartManager extends AXBaseChartManager<AXScatterChart> {
    @Override
    public String getName() {
        return "RNScatterChart";
    }

    @Override
    protected AXScatterChart createViewInstance(ThemedReactContext reactContext) {
        return new AXScatterChart(reactContext);
    }

}
