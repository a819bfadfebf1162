/*
 * Exposes AXCombinedChart to React Native under the view name "RNCombinedChart", creating a new
 * AXCombinedChart for each view instance.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import com.selmelin.rnchart.basechart.AXBaseChartManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class AXCombinedChartManager extends AXBaseChartManager<AXCombinedChart> {

    @Override
    public String getName() {
        return "RNCombinedChart";
    }

    @Override
    protected AXCombinedChart createViewInstance(ThemedReactContext reactContext) {
        return new AXCombinedChart(reactContext);
    }
}
