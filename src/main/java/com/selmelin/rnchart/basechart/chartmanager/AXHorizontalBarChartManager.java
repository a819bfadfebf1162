/*
 * Registers the horizontal bar chart with React Native under the name RNHorizontalBarChart and
 * creates a new AXHorizontalBarChart for each view instance.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import com.selmelin.rnchart.basechart.AXBaseChartManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class AXHorizontalBarChartManager extends AXBaseChartManager<AXHorizontalBarChart> {
    @Override
    public String getName() {
        return "RNHorizontalBarChart";
    }

    @Override
    protected AXHorizontalBarChart createViewInstance(ThemedReactContext reactContext) {
        return new AXHorizontalBarChart(reactContext);
    }
}
