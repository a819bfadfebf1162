/*
 * Registers the XPieChart view with React Native as RNXPieChart and returns a new AXXPieChart for
 * each view instance.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import com.selmelin.rnchart.basechart.AXBaseChartManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class AXXPieChartManager extends AXBaseChartManager<AXXPieChart>  {
    @Override
    public String getName() {
        return "RNXPieChart";
    }

    @Override
    protected AXXPieChart createViewInstance(ThemedReactContext reactContext) {
        return new AXXPieChart(reactContext);
    }
}
