/*
 * Paints a marker bubble: a rectangle with optionally rounded corners and a triangular arrow above
 * or below it, with a gray blurred outline and a border. initBitmapSize must run before draw or
 * any size or rect getter, because it creates rect, contentRect, the bitmap and its canvas. The
 * bitmap height includes the triangle height, so setTriangleSize belongs before initBitmapSize.
 * draw clears the reused bitmap, traces the outline from the arrow position, radius and view
 * offset, paints it three times and copies it so the arrow tip lands on the given point.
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
 * 描述：带阴影圆角三角形气泡
 */

public class ArrowShadowBitmap implements MarkerViewBitmap {

    /**
     * Margin of 2 dp left on every side of the shape for the blur to spread into.
     */
    private final float shadowLength;
    /**
     * Extra 10 dp added to the bitmap width and height; half of it is reported as padding and top
     * space.
     */
    private int blank = (int) Utils.convertDpToPixel(10f);
    private final Paint mPaint;
    private int mPosition;
    private final Paint mTranglePaint;
    private final Paint mShadowPaint;
    private final Paint mTrangleBorderPaint;
    private Canvas mCanvas;
    private Bitmap mBitmap;
    private int mTriangleHeight;
    /**
     * Shifts the bitmap horizontally while draw moves the tip the opposite way inside it, so the
     * tip stays at the anchor x.
     */
    private float mViewOffsetX;
    private int viewWidth;
    private int viewHeight;

    private RectF rect;
    private RectF contentRect;
    private final Path path;
    private float mRadius;
    /**
     * Any arrow position other than TOP takes the bottom-arrow branch in draw.
     */
    public static final int TOP = 1, BOTTOM = 2;
    private float mTriangleSize;

    /**
     * Corner selectors for getCircleRectF.
     */
    private final static int LT = 0, LB = 1, RT = 2, RB = 3;

    public ArrowShadowBitmap() {
        mPaint = new Paint();
        path = new Path();
        mTranglePaint = new Paint();
        mTranglePaint.setColor(Color.WHITE);
        mTranglePaint.setStyle(Paint.Style.FILL);
        mTranglePaint.setAntiAlias(true);
        mTrangleBorderPaint = new Paint(mTranglePaint);
        mTrangleBorderPaint.setStyle(Paint.Style.STROKE);
        mTrangleBorderPaint.setColor(Color.BLACK);
        mTrangleBorderPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        shadowLength = Utils.convertDpToPixel(2f);
        // SOLID keeps the stroke solid and blurs only outward, giving the shadow.
        BlurMaskFilter mBlur = new BlurMaskFilter(shadowLength, BlurMaskFilter.Blur.SOLID);
        mShadowPaint = new Paint(mTranglePaint);
        mShadowPaint.setStyle(Paint.Style.STROKE);
        mShadowPaint.setColor(Color.GRAY);
        mShadowPaint.setMaskFilter(mBlur);
        mRadius = Utils.convertDpToPixel(0f);
        setTriangleSize(10);
    }
    /**
     *  设置箭头的位置
     */
    @Override
    public void setArrowPosition(int pos) {
        mPosition = pos;
    }


    /**
     *  设置控件的大小，初始化画笔，画板
     */
    @Override
    public void initBitmapSize(int width, int height) {
        viewWidth = width;
        viewHeight  = height;
        // Width is content width plus blank plus shadow on both sides; height also adds the
        // triangle height.
        rect = new RectF(0, 0, blank + width + 2 * shadowLength, blank + height + mTriangleHeight + shadowLength * 2);
        contentRect = new RectF(rect);
        contentRect.inset(shadowLength, shadowLength);
        mBitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_4444);
        mCanvas = new Canvas(mBitmap);
    }

    /**
     * @param canvas
     * @param x     三角形中点的X坐标对应的画板的X坐标
     * @param y   三角形中点的Y坐标对应的画板的Y坐标
     */
    @Override
    public void draw(Canvas canvas, float x, float y) {
        float offsetX = mViewOffsetX;
        // CLEAR erases the previous frame from the reused bitmap.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float radius = mRadius;
        path.reset();
        float triangleHeight = mTriangleHeight;
        // The tip sits at the bitmap centre minus the offset, matching the plus offset used when
        // the bitmap is placed.
        float tipX = contentRect.centerX() - offsetX;
        int top = 0;
        float halfTriangleSize = mTriangleSize / 2;
        if (mPosition == TOP) {
            RectF bodyRect = new RectF(contentRect.left, contentRect.top + triangleHeight, contentRect.right, contentRect.bottom);
            path.moveTo(tipX, contentRect.top);
            path.lineTo(tipX - halfTriangleSize, bodyRect.top);
            // When the arrow base comes within the radius of the left edge there is no room for
            // the corner arc, so the corner is drawn square.
            if (tipX - halfTriangleSize - bodyRect.left <= radius) {
                path.lineTo(bodyRect.left, bodyRect.top);
            } else {
                path.lineTo(bodyRect.left + radius, bodyRect.top);
                // Negative sweeps trace the outline counterclockwise on screen: top edge, left,
                // bottom, right, back to the arrow.
                path.arcTo(getCircleRectF(bodyRect.left, bodyRect.top, LT), 270, -90);
            }
            path.lineTo(bodyRect.left, bodyRect.bottom - radius);
            path.arcTo(getCircleRectF(bodyRect.left, bodyRect.bottom, LB), 180, -90);
            path.lineTo(bodyRect.right - radius, bodyRect.bottom);
            path.arcTo(getCircleRectF(bodyRect.right, bodyRect.bottom, RB), 90, -90);
            if (bodyRect.right - tipX - halfTriangleSize <= radius) {
                path.lineTo(bodyRect.right, bodyRect.top);
            } else {
                path.lineTo(bodyRect.right, bodyRect.top + radius);
                path.arcTo(getCircleRectF(bodyRect.right, bodyRect.top, RT), 0, -90);
            }
            path.lineTo(tipX + halfTriangleSize, bodyRect.top);
        } else {
            RectF bodyRect = new RectF(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom - triangleHeight);
            // Bottom arrow: the tip sits on the content bottom and the corners are traced with
            // positive sweeps.
            path.moveTo(tipX, contentRect.bottom);
            path.lineTo(tipX - halfTriangleSize, bodyRect.bottom);
            if (tipX - halfTriangleSize - bodyRect.left <= radius) {
                path.lineTo(bodyRect.left, bodyRect.bottom);
            } else {
                path.lineTo(bodyRect.left + radius, bodyRect.bottom);
                path.arcTo(getCircleRectF(bodyRect.left, bodyRect.bottom, LB), 90, 90);
            }
            path.lineTo(bodyRect.left, bodyRect.top + radius);
            path.arcTo(getCircleRectF(bodyRect.left, bodyRect.top, LT), 180, 90);
            path.lineTo(bodyRect.right - radius, bodyRect.top);
            path.arcTo(getCircleRectF(bodyRect.right, bodyRect.top, RT), 270, 90);
            if (bodyRect.right - tipX - halfTriangleSize <= radius) {
                path.lineTo(bodyRect.right, bodyRect.bottom);
            } else {
                path.lineTo(bodyRect.right, bodyRect.bottom - radius);
                path.arcTo(getCircleRectF(bodyRect.right, bodyRect.bottom, RB), 0, 90);
            }

            path.lineTo(tipX + halfTriangleSize, bodyRect.bottom);
            // Moves the bitmap up by its full height so its bottom, and thus the tip, ends near y.
            top = (int) -rect.bottom;

        }
        path.close();

        // Shadow first, then the fill over its inner half, then the thin border on top.
        mCanvas.drawPath(path, mShadowPaint);
        mCanvas.drawPath(path, mTranglePaint);
        mCanvas.drawPath(path, mTrangleBorderPaint);
        canvas.drawBitmap(mBitmap, x - rect.width() / 2 + offsetX, top + y, mPaint);
    }

    /**
     * Moves inward from a body corner by the radius to the arc centre and returns its square
     * bounds. Example: LT corner (2, 12) and radius 4 give centre (6, 16) and oval (2, 12, 10,
     * 20).
     */
    private RectF getCircleRectF(float x, float y, int i) {
        float left = 0;
        float top = 0;
        float radius = mRadius;
        if (i == LT) {
            left = x + radius;
            top = y + radius;
        } else if (i == LB) {
            left = x + radius;
            top = y - radius;
        } else if (i == RB) {
            left = x - radius;
            top = y - radius;

        } else if (i == RT) {
            left = x - radius;
            top = y + radius;
        }
        return new RectF(left - radius, top - radius, left + radius, top + radius);
    }

    public void setTriangleSize(float triangleSize) {
        mTriangleSize = Utils.convertDpToPixel(triangleSize);
        // Equilateral height is sin 60° times the side: a 10 px side gives 8.66, truncated to 8.
        mTriangleHeight = (int) (Math.sin(Math.PI / 3) * mTriangleSize);//等边三角形

    }

    public int getTriangleHeight() {
        return mTriangleHeight;
    }
    @Override
    public float getTriangleSize() {
        return mTriangleSize;
    }

    @Override
    public void setViewOffset(float offsetX) {
        mViewOffsetX = offsetX;
    }

    /**
     * 设置边框的颜色
     */
    @Override
    public void setBorderColor(int color) {
        mTrangleBorderPaint.setColor(color);
    }

    /**
     * 设置填充色
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        mTranglePaint.setColor(backgroundColor);
    }

    @Override
    public RectF getContentRect() {
        // Copy shifted left by half the bitmap width plus the offset, matching how draw places the
        // bitmap around x.
        RectF r = new RectF(contentRect);
        r.offset(-rect.width() / 2 + mViewOffsetX, 0);
        return r;
    }

    @Override
    public int getTopSpace() {
        // Bottom arrows give a negative value measured from the bitmap bottom, since that bitmap
        // is drawn above y.
        return mPosition == TOP ? blank / 2 + mTriangleHeight : (int) -(rect.bottom - blank / 2);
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
        // Stored in pixels; every corner arc and corner-skip test in draw uses this value.
        mRadius = Utils.convertDpToPixel(radius);
    }
}
