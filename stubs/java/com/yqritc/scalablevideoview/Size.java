// Stand-in for android-scalablevideoview (com.yqritc:android-scalablevideoview, served by no registry):
// a width and a height (not the library's code; only the members react-native-video's ReactVideoView uses).
package com.yqritc.scalablevideoview;

public class Size {

    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
