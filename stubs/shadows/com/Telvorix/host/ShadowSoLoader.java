// Stand-in for React Native's native loader on the JVM (a Robolectric shadow, registered in robolectric.properties):
// SoLoader.init turns on SoLoader's own test mode, so no native library is loaded.
package com.Telvorix.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
        SoLoader.setInTestMode();
    }
}
