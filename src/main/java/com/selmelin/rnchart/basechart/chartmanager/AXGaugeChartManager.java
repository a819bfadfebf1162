/*
 * Exposes AXGaugeChart to React Native under the view name "RNGaugeChart", creating a new
 * AXGaugeChart for each view instance.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import com.selmelin.rnchart.basechart.AXBaseChartManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class AXGaugeChartManager extends AXBaseChartManager<AXGaugeChart> {
    @Override
    public String getName() {
        return "RNGaugeChart";
    }

    @Override
    protected AXGaugeChart createViewInstance(ThemedReactContext reactContext) {
        return new AXGaugeChart(reactContext);
    }
}
