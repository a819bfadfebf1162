// Stand-in for React Native's JavaScript engine (a Robolectric shadow, registered in robolectric.properties): there is
// no JS engine on the JVM, so making a React context in the background does nothing; the bundle it was asked to
// load is kept for a test to read.
package com.Telvorix.host;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReactInstanceManager.class)
public class ShadowReactInstanceManager {
    /** The bundle loader of the last (re)start asked for, or null; kept across tests, so a test clears it first. */
    public static JSBundleLoader lastBundleLoader;

    @Implementation
    protected void recreateReactContextInBackground(JavaScriptExecutorFactory executorFactory, JSBundleLoader bundleLoader) {
        lastBundleLoader = bundleLoader;
    }
}
