// Stand-in for React Native's layout engine, Yoga (a Robolectric shadow, registered in robolectric.properties): a node
// gets a non-zero handle, so LayoutShadowNode subclasses can be made; its other native calls do nothing.
package com.Telvorix.host;

import com.facebook.yoga.YogaNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(YogaNode.class)
public class ShadowYogaNode {
    @Implementation
    protected long jni_YGNodeNew() {
        return 1;
    }

    @Implementation
    protected long jni_YGNodeNewWithConfig(long config) {
        return 1;
    }
}
