// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a chart's data: the data itself, the value texts, extras and the highlighted values.
 * Drawing uses the animator's phases.
 */
public abstract class DataRenderer {

    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mValuePaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(2f);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /**
     * Pixel x,y pairs of the set's first entries (as far as the x phase reaches), y scaled by
     * the y phase.
     */
    protected float[] entryPixels(IDataSet<?> set, Transformer t) {
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            pts[2 * j] = e.getX();
            pts[2 * j + 1] = e.getY() * mAnimator.getPhaseY();
        }
        t.pointValuesToPixel(pts);
        return pts;
    }

    /**
     * False for a highlight meant for another part of combined data (its data index names the
     * part; -1 counts as the first).
     */
    protected boolean isForData(Highlight h, ChartData<?> own, ChartData<?> whole) {
        return !(whole instanceof CombinedData)
                || ((CombinedData) whole).getAllData().indexOf(own) == Math.max(0, h.getDataIndex());
    }

    /**
     * Sets the value paint to the set's text style.
     */
    protected void applyValueTextStyle(IDataSet<?> set) {
        mValuePaint.setTextSize(set.getValueTextSize());
        mValuePaint.setTypeface(set.getValueTypeface());
        mValuePaint.setColor(set.getValueTextColor());
    }

    /**
     * The value text through the set's formatter, or the plain number without one.
     */
    protected String formatValue(IDataSet<?> set, float value, Entry e, int dataSetIndex) {
        IValueFormatter formatter = set.getValueFormatter();
        String text = formatter == null ? null : formatter.getFormattedValue(value, e, dataSetIndex, mViewPortHandler);
        return text != null ? text : Utils.formatNumber(value, 2);
    }

    /**
     * The highlight lines of line and scatter sets through the point, across the content.
     */
    protected void drawHighlightLines(Canvas c, float x, float y, DataSet<?> set) {
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
        mHighlightPaint.setPathEffect(null);
    }

    protected void drawValue(Canvas c, String text, float x, float y) {
        if (text != null && !text.isEmpty()) {
            c.drawText(text, x, y, mValuePaint);
        }
    }
}
