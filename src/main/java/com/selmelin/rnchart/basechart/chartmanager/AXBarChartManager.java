/*
 * Exposes AXBarChart to React Native under the view name "RNBarChart", creating a new AXBarChart
 * for each view instance.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import com.selmelin.rnchart.basechart.AXBaseChartManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class AXBarChartManager extends AXBaseChartManager<AXBarChart> {

    @Override
    public String getName() {
        return "RNBarChart";
    }

    @Override
    protected AXBarChart createViewInstance(ThemedReactContext reactContext) {
        return new AXBarChart(reactContext);
    }
}
