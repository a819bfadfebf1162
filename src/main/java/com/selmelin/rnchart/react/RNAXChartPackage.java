/*
 * React Native package that contributes the nine chart view managers and no native modules or
 * JavaScript modules. React Native calls createViewManagers and identifies each returned manager
 * by its getName, which JavaScript uses as the native view's name. AppStartTest checks that
 * "RNXPieChart" and "RNGaugeChart" are among the registered names.
 */
package com.selmelin.rnchart.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.selmelin.rnchart.basechart.chartmanager.AXBarChartManager;
import com.selmelin.rnchart.basechart.chartmanager.AXCombinedChartManager;
import com.selmelin.rnchart.basechart.chartmanager.AXGaugeChartManager;
import com.selmelin.rnchart.basechart.chartmanager.AXHorizontalBarChartManager;
import com.selmelin.rnchart.basechart.chartmanager.AXLineChartManager;
import com.selmelin.rnchart.basechart.chartmanager.AXPieChartManager;
import com.selmelin.rnchart.basechart.chartmanager.AXRadarChartManager;
import com.selmelin.rnchart.basechart.chartmanager.AXScatterChartManager;
import com.selmelin.rnchart.basechart.chartmanager.AXXPieChartManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the chart view managers. The charts have no native modules.
 */
public class RNAXChartPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call builds new manager instances. The explicit <ViewManager> type argument makes
        // Arrays.asList return List<ViewManager>, as the return type requires, rather than a list
        // of some narrower common subtype.
        return Arrays.<ViewManager>asList(
                new AXBarChartManager(),
                new AXCombinedChartManager(),
                new AXGaugeChartManager(),
                new AXHorizontalBarChartManager(),
                new AXLineChartManager(),
                new AXPieChartManager(),
                new AXRadarChartManager(),
                new AXScatterChartManager(),
                new AXXPieChartManager());
    }
}
