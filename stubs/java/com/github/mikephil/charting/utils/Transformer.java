// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Maps values to pixels: the value matrix scales the value range onto the content size, the
 * offset matrix moves it onto the content rect, and the view port's zoom matrix comes last.
 */
public class Transformer {

    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;
    private final Matrix mAll = new Matrix();
    private final Matrix mInverse = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }

    /**
     * x from xChartMin spans the content width over deltaX; y from yChartMin spans the content
     * height over deltaY, growing upwards.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = mViewPortHandler.contentWidth() / (deltaX == 0f ? 1f : deltaX);
        float scaleY = mViewPortHandler.contentHeight() / (deltaY == 0f ? 1f : deltaY);
        mMatrixValueToPx.setTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    /**
     * Moves the origin to the content's bottom-left corner, or, when inverted, flips y so that
     * values grow downwards from the content's top.
     */
    public void prepareMatrixOffset(boolean inverted) {
        if (!inverted) {
            mMatrixOffset.setTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        } else {
            mMatrixOffset.setScale(1f, -1f);
            mMatrixOffset.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
        }
    }

    /**
     * Value to pixel, in place, for x,y pairs.
     */
    public void pointValuesToPixel(float[] pts) { getValueToPixelMatrix().mapPoints(pts); }

    /**
     * Pixel to value, in place, for x,y pairs.
     */
    public void pixelsToValue(float[] pixels) {
        getValueToPixelMatrix().invert(mInverse);
        mInverse.mapPoints(pixels);
    }

    /**
     * Value rect to pixel rect, in place.
     */
    public void rectValueToPixel(RectF r) { getValueToPixelMatrix().mapRect(r); }

    public Matrix getValueToPixelMatrix() {
        mAll.set(mMatrixValueToPx);
        mAll.postConcat(mMatrixOffset);
        mAll.postConcat(mViewPortHandler.getMatrixTouch());
        return mAll;
    }
}
