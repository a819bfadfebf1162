// Stand-in for android-scalablevideoview (com.yqritc:android-scalablevideoview, served by no registry):
// the transform that places the video in its view for a ScalableType (not the library's code; only the members
// react-native-video's ReactVideoView uses).
package com.yqritc.scalablevideoview;

import android.graphics.Matrix;

public class ScaleManager {

    private final Size mViewSize;
    private final Size mVideoSize;

    public ScaleManager(Size viewSize, Size videoSize) {
        mViewSize = viewSize;
        mVideoSize = videoSize;
    }

    /**
     * A TextureView stretches its content to the view; the matrix returned scales that stretched content
     * back to the wanted size and place. Null when a size is empty.
     */
    public Matrix getScaleMatrix(ScalableType scalableType) {
        float viewWidth = mViewSize.getWidth();
        float viewHeight = mViewSize.getHeight();
        float videoWidth = mVideoSize.getWidth();
        float videoHeight = mVideoSize.getHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return null;
        }

        Matrix matrix = new Matrix();
        switch (scalableType) {
            case LEFT_TOP:
                matrix.setScale(videoWidth / viewWidth, videoHeight / viewHeight, 0, 0);
                break;
            case FIT_XY:
                break;
            case FIT_CENTER:
            case CENTER_CROP:
                float scaleX = viewWidth / videoWidth;
                float scaleY = viewHeight / videoHeight;
                float scale = scalableType == ScalableType.FIT_CENTER
                        ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
                matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                        viewWidth / 2, viewHeight / 2);
                break;
            default:
                return null;
        }
        return matrix;
    }
}
