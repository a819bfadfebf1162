package com.github.mikephil.charting.sharechart.drawable;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * The background a ChartMarkerView draws its rows on. Sizes are in pixels; the setters that take
 * a radius take dp.
 */
public interface MarkerViewBitmap {

    /**
     * ArrowShadowBitmap.TOP (1) or BOTTOM (2).
     */
    void setArrowPosition(int position);

    /**
     * Sizes the bitmap around content of the given width and height.
     */
    void initBitmapSize(int width, int height);

    void draw(Canvas canvas, float x, float y);

    float getTriangleSize();

    void setViewOffset(float offsetX);

    void setBorderColor(int color);

    void setBackgroundColor(int color);

    /**
     * The area the rows are drawn in, relative to the x and y passed to draw.
     */
    RectF getContentRect();

    int getTopSpace();

    int getPaddingHorizontal();

    float getBitmapWidth();

    float getBitmapHeight();

    void setRadius(float radius);
}
