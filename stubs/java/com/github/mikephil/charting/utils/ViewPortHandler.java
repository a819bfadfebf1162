// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Holds the chart size, the content rect (the chart minus its offsets) and the zoom state.
 * Zoom is kept as scale and translation relative to the content rect: a content point at
 * distance d from the content's left edge is shown at contentLeft + d * scaleX + transX.
 * transX runs from 0 (start of the data visible) down to -(scaleX - 1) * contentWidth.
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private final Matrix mMatrixTouch = new Matrix();
    private float mChartWidth;
    private float mChartHeight;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX;
    private float mTransY;
    private float mMaxScaleX = Float.MAX_VALUE;

    public ViewPortHandler() { }

    /**
     * Sets the chart size and keeps the current offsets.
     */
    public void setChartDimens(float width, float height) {
        float left = offsetLeft(), top = offsetTop(), right = offsetRight(), bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    /**
     * Sets the content rect from the distances of its edges to the chart edges.
     */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        constrain();
    }

    public float offsetLeft() { return mContentRect.left; }

    public float offsetTop() { return mContentRect.top; }

    public float offsetRight() { return mChartWidth - mContentRect.right; }

    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }

    public float contentLeft() { return mContentRect.left; }

    public float contentRight() { return mContentRect.right; }

    public float contentTop() { return mContentRect.top; }

    public float contentBottom() { return mContentRect.bottom; }

    public float contentWidth() { return mContentRect.width(); }

    public float contentHeight() { return mContentRect.height(); }

    public RectF getContentRect() { return mContentRect; }

    public MPPointF getContentCenter() {
        return MPPointF.getInstance(mContentRect.centerX(), mContentRect.centerY());
    }

    public float getChartWidth() { return mChartWidth; }

    public float getChartHeight() { return mChartHeight; }

    public boolean hasChartDimens() { return mChartWidth > 0 && mChartHeight > 0; }

    public float getScaleX() { return mScaleX; }

    public float getScaleY() { return mScaleY; }

    public float getTransX() { return mTransX; }

    public float getTransY() { return mTransY; }

    public boolean isFullyZoomedOut() { return mScaleX <= 1f && mScaleY <= 1f; }

    public void setMaxScaleX(float maxScaleX) {
        mMaxScaleX = Math.max(1f, maxScaleX);
        constrain();
    }

    /**
     * Sets scale and translation directly (see the class comment for their meaning).
     */
    public void setZoomTranslate(float scaleX, float scaleY, float transX, float transY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTransX = transX;
        mTransY = transY;
        constrain();
    }

    /**
     * Multiplies the scale, keeping the content point under the pivot where it is.
     */
    public void zoom(float factorX, float factorY, float pivotX, float pivotY) {
        float ux = (pivotX - mContentRect.left - mTransX) / mScaleX;
        float uy = (pivotY - mContentRect.top - mTransY) / mScaleY;
        mScaleX = clamp(mScaleX * factorX, 1f, mMaxScaleX);
        mScaleY = Math.max(1f, mScaleY * factorY);
        mTransX = pivotX - mContentRect.left - ux * mScaleX;
        mTransY = pivotY - mContentRect.top - uy * mScaleY;
        constrain();
    }

    public void translate(float dx, float dy) {
        mTransX += dx;
        mTransY += dy;
        constrain();
    }

    /**
     * The zoom as a pixel-to-pixel matrix.
     */
    public Matrix getMatrixTouch() { return mMatrixTouch; }

    private void constrain() {
        mScaleX = clamp(mScaleX, 1f, mMaxScaleX);
        mScaleY = Math.max(1f, mScaleY);
        mTransX = clamp(mTransX, -(mScaleX - 1f) * mContentRect.width(), 0f);
        mTransY = clamp(mTransY, -(mScaleY - 1f) * mContentRect.height(), 0f);
        mMatrixTouch.setTranslate(-mContentRect.left, -mContentRect.top);
        mMatrixTouch.postScale(mScaleX, mScaleY);
        mMatrixTouch.postTranslate(mContentRect.left + mTransX, mContentRect.top + mTransY);
    }

    private static float clamp(float v, float min, float max) {
        if (max < min) {
            max = min;
        }
        return Math.max(min, Math.min(max, v));
    }
}
