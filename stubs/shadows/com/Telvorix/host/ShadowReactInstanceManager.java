// Stand-in for React Native's JavaScript engine (a Robolectric shadow, registered in robolectric.properties): there is
// no JS engine on the JVM, so the background start of the React context does nothing.
package com.Telvorix.host;

import com.facebook.react.ReactInstanceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReactInstanceManager.class)
public class ShadowReactInstanceManager {
    @Implementation
    protected void createReactContextInBackground() {
    }
}
