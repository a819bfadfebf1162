/*
 * Exposes the chart package to React Native by forwarding every module and view-manager request to
 * one shared RNAXChartPackage instance.
 */
package com.selmelin.library;

import com.selmelin.rnchart.react.RNAXChartPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public class RNChartPackage implements ReactPackage {

  /**
   * Held as a field so all three factory calls delegate to the same instance.
   */
  private final RNAXChartPackage pkg = new RNAXChartPackage();

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return pkg.createNativeModules(reactContext);
  }

  public List<Class<? extends JavaScriptModule>> createJSModules() {
    return pkg.createJSModules();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return pkg.createViewManagers(reactContext);
  }
}
