// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bars that grow to the right (the chart's transformer turns them); H_RIGHT puts a plain bar's
 * value after its end.
 */
public class HorizontalBarChartRenderer extends BarChartRenderer {

    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawValueForBar(Canvas c, String text, RectF r, boolean positive, boolean segment) {
        float gap = Utils.convertDpToPixel(3f);
        float h = Utils.calcTextHeight(mValuePaint, "8");
        float y;
        if ("V_TOP".equals(mVerticalAlignment)) {
            y = r.top + h;
        } else if ("V_BOTTOM".equals(mVerticalAlignment)) {
            y = r.bottom;
        } else {
            y = r.centerY() + h / 2f;
        }
        String a = mHorizontalAlignment == null ? "H_RIGHT" : mHorizontalAlignment;
        if ("H_CENTER".equals(a)) {
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            drawValue(c, text, r.centerX(), y);
        } else if ("H_LEFT".equals(a)) {
            mValuePaint.setTextAlign(positive ? Paint.Align.LEFT : Paint.Align.RIGHT);
            drawValue(c, text, positive ? r.left + gap : r.right - gap, y);
        } else if (segment) {
            mValuePaint.setTextAlign(positive ? Paint.Align.RIGHT : Paint.Align.LEFT);
            drawValue(c, text, positive ? r.right - gap : r.left + gap, y);
        } else {
            mValuePaint.setTextAlign(positive ? Paint.Align.LEFT : Paint.Align.RIGHT);
            drawValue(c, text, positive ? r.right + gap : r.left - gap, y);
        }
    }

    @Override
    protected void setHighlightDrawPos(Highlight h, RectF r) { h.setDraw(r.right, r.centerY()); }
}
