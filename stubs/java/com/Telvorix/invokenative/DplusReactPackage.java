// Stand-in for DplusReactPackage (com.Telvorix.invokenative), which wraps an outside analytics SDK that no code here
// shows: a plain ReactPackage (only the no-argument constructor MainApplication calls). No native modules, no view
// managers.
package com.Telvorix.invokenative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class DplusReactPackage implements ReactPackage {

    public DplusReactPackage() {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
