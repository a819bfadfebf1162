// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.DecimalFormat;

/**
 * Static helpers. Display metrics come from the system resources, so the helpers work even
 * before a chart has called init (ScopeView converts dp in its field initialisers).
 */
public abstract class Utils {

    private static int sMinimumFlingVelocity = 50;
    private static int sMaximumFlingVelocity = 8000;
    private static final Rect sTextBounds = new Rect();

    /**
     * Reads the fling velocities of the context's display; charts call this from init.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        ViewConfiguration vc = ViewConfiguration.get(context);
        sMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
        sMaximumFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        synchronized (sTextBounds) {
            paint.getTextBounds(text, 0, text.length(), sTextBounds);
            return sTextBounds.height();
        }
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public static int getMinimumFlingVelocity() { return sMinimumFlingVelocity; }

    public static int getMaximumFlingVelocity() { return sMaximumFlingVelocity; }

    /**
     * Maps any angle in degrees into [0, 360).
     */
    public static float getNormalizedAngle(float angle) {
        float a = angle % 360f;
        return a < 0f ? a + 360f : a;
    }

    /**
     * Bounding box of a w x h rectangle turned by the given degrees.
     */
    public static FSize getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees) {
        double r = Math.toRadians(degrees);
        float cos = (float) Math.abs(Math.cos(r));
        float sin = (float) Math.abs(Math.sin(r));
        return new FSize(width * cos + height * sin, width * sin + height * cos);
    }

    public static void postInvalidateOnAnimation(View view) { view.postInvalidateOnAnimation(); }

    /**
     * Plain number text for labels that have no formatter: up to the given decimals, no
     * trailing zeros.
     */
    public static String formatNumber(float value, int decimals) {
        StringBuilder pattern = new StringBuilder("#0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
