// Stand-in for React Native's layout engine, Yoga (a Robolectric shadow, registered in robolectric.properties): a config
// gets a non-zero handle, so shadow nodes can be made; its other native calls do nothing.
package com.Telvorix.host;

import com.facebook.yoga.YogaConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(YogaConfig.class)
public class ShadowYogaConfig {
    @Implementation
    protected long jni_YGConfigNew() {
        return 1;
    }
}
