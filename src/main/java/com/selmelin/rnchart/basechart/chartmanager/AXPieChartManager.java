/*
 * Registers the deprecated pie chart with React Native under the name RNPieChart and creates a new
 * AXPieChart for each view instance.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import com.selmelin.rnchart.basechart.AXBaseChartManager;
import com.facebook.react.uimanager.ThemedReactContext;

@Deprecated
public class AXPieChartManager extends AXBaseChartManager<AXPieChart> {
    @Override
    public String getName() {
        return "RNPieChart";
    }

    @Override
    protected AXPieChart createViewInstance(ThemedReactContext reactContext) {
        return new AXPieChart(reactContext);
    }
}
