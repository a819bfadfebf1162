/*
 * Paints a plain rounded rectangle marker with a gray blurred outline and a border into a reused
 * offscreen bitmap. initBitmapSize must run first because it creates rect, contentRect, the bitmap
 * and its canvas, all read by draw and the getters. The arrow position, border colour and view
 * offset setters ignore their input, and getTriangleSize reports 0. Unlike the arrow bubble, draw
 * places the bitmap's top-left corner at the given point.
 */
package com.github.mikephil.charting.sharechart.drawable;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.Utils;

/**
 *
 * 描述：圆角矩形
 */

public class RectBitmap implements MarkerViewBitmap {

    private final float shadowLength;
    /**
     * Extra 10 dp of width and height; half is reported as top space and horizontal padding.
     */
    private int blank = (int) Utils.convertDpToPixel(10f);
    private final Paint mPaint;
    private final Paint mBitmapPaint;
    private final Paint mShadowPaint;
    private final Paint mBitmapBorderPaint;
    private Canvas mCanvas;
    private Bitmap mBitmap;
    private int viewWidth;
    private int viewHeight;
    private RectF rect;
    private RectF contentRect;
    private final Path mPath;
    private float mRadius;


    public RectBitmap() {
        mPaint = new Paint();
        mPath = new Path();
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        // Default fill is a translucent white; setBackgroundColor replaces it.
        mBitmapPaint.setColor(0x44ffffff);
        mBitmapPaint.setStyle(Paint.Style.FILL);
        mBitmapBorderPaint = new Paint(mBitmapPaint);
        mBitmapBorderPaint.setStyle(Paint.Style.STROKE);
        mBitmapBorderPaint.setColor(Color.GRAY);
        mBitmapBorderPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        shadowLength = Utils.convertDpToPixel(2f);
        BlurMaskFilter mBlur = new BlurMaskFilter(shadowLength, BlurMaskFilter.Blur.SOLID);
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.STROKE);
        mShadowPaint.setColor(Color.GRAY);
        mShadowPaint.setMaskFilter(mBlur);
        mRadius = Utils.convertDpToPixel(0f);

    }
    @Override
    public void setArrowPosition(int pos) {
    }


    @Override
    public void initBitmapSize(int width, int height) {
        viewWidth = width;
        viewHeight  = height;
        // Sized as the content plus blank plus a shadow margin on each side, with no arrow height.
        rect = new RectF(0, 0, blank + width + 2 * shadowLength, blank + height+ shadowLength * 2);
        contentRect = new RectF(rect);
        contentRect.inset(shadowLength, shadowLength);
        mBitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_4444);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    public void setBorderColor(int color) {
    }

    @Override
    public void draw(Canvas canvas, float x, float y) {
        mPath.reset();
        // Clears the previous frame, since the same bitmap is painted on every call.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


        // With the default radius of 0 the corners are square.
        mPath.addRoundRect(contentRect, mRadius, mRadius, Path.Direction.CCW);

        // Shadow first, then fill, then border, so the border stays visible on top.
        mCanvas.drawPath(mPath, mShadowPaint);
        mCanvas.drawPath(mPath, mBitmapPaint);
        mCanvas.drawPath(mPath, mBitmapBorderPaint);
        // Placed with its top-left at (x, y), with no centring.
        canvas.drawBitmap(mBitmap,  x, y, mPaint);
    }
    @Override
    public float getTriangleSize() {
        return 0;
    }

    @Override
    public void setViewOffset(float offsetX) {
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        mBitmapPaint.setColor(backgroundColor);
    }

    @Override
    public RectF getContentRect() {
        // Returns the field itself, in bitmap coordinates, with no shift applied.
        return contentRect;
    }

    @Override
    public int getTopSpace() {
        return blank / 2;
    }

    @Override
    public int getPaddingHorizontal() {
        return blank / 2;
    }

    @Override
    public float getBitmapWidth() {
        return rect.width();
    }

    @Override
    public float getBitmapHeight() {
        return rect.height();
    }

    public float getRadius() {
        return mRadius;
    }

    @Override
    public void setRadius(float radius) {
        // Converted from dp to pixels before draw uses it as both corner radii.
        mRadius = Utils.convertDpToPixel(radius);
    }
}
