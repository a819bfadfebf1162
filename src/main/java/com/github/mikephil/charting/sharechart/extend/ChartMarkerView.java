/*
 * Turns one chart highlight into text rows and paints them over a background bitmap. prepare
 * clears and rebuilds showData from the chart's data, and calLabelSize then measures the rows and
 * sizes the bitmap. draw reads only showData and that size, so setChart must come before prepare,
 * and prepare before draw. Flags and colours set here apply on the next prepare or draw. The shape
 * setters pass straight to the MarkerViewBitmap picked in the constructor.
 */
package com.github.mikephil.charting.sharechart.extend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.sharechart.drawable.ArrowShadowBitmap;
import com.github.mikephil.charting.sharechart.drawable.MarkerViewBitmap;
import com.github.mikephil.charting.sharechart.drawable.RectBitmap;
import com.github.mikephil.charting.sharechart.xpie.DefaultPercentFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Marker the chart draws itself on top of its content; it is not a View. For the highlighted x it
 * shows the x-axis label, then one row per data set: label on the left, value and percent on the
 * right. Type "balloon" draws on an ArrowShadowBitmap, any other type on a RectBitmap.
 * <p>
 * Colours of 0x112233 mean unset: the row's data colour is used.
 */
public class ChartMarkerView {

    /**
     * Compared with ==, so a setter given exactly this RGB value also gets the fallback colour.
     */
    protected static final int UNSET = 0x112233;

    /**
     * Rows in draw order: the x-axis label row (when enabled) at index 0, then one row per data
     * set.
     */
    protected final List<MarkerViewData> showData = new ArrayList<>();
    /**
     * Stays null until setChart; prepare returns false while it is null.
     */
    protected Chart mChart;
    /**
     * Picked once in the constructor from type and not replaced here; most setters below pass
     * straight to it.
     */
    protected MarkerViewBitmap bitmap;
    /**
     * Used for both measuring and drawing. draw overwrites its colour and text align for every
     * row, and its text size sets the row heights in calLabelSize.
     */
    protected final Paint mLabelPaint;
    protected final Paint mLinePaint;
    /**
     * Space between rows, in pixels.
     */
    protected float mSpace = Utils.convertDpToPixel(4f);
    /**
     * The separation line's height is counted the same way in calLabelSize and draw, so the
     * measured height matches what is drawn.
     */
    protected float mLineStroke = Utils.convertDpToPixel(0.5f);
    protected boolean xAxisLabelEnabled = true;
    protected boolean percentEnabled;
    protected boolean mShowSeparationLine = true;
    protected boolean mValueEnabled = true;
    /**
     * Colour of the x-axis label row; when UNSET, draw uses the colour stored in that row when it
     * was built from the x axis.
     */
    protected int mXAxisLabelColor = UNSET;

    private final String type;
    /**
     * Formats the computed share with one decimal, e.g. 25 becomes "25.0%".
     */
    private final IValueFormatter mPercentFormatter = new DefaultPercentFormatter();
    /**
     * Only read through isEnabled; prepare and draw do not check it.
     */
    private boolean enabled = true;
    private boolean drawAllTipsEnabled = true;
    private boolean labelEnabled = true;
    /**
     * Row colour for y >= 0 (and NaN), while negativeColor is used for y < 0; UNSET takes the data
     * set's colour.
     */
    private int positiveColor = UNSET;
    private int negativeColor = UNSET;
    /**
     * Colour of the left-hand label text; UNSET uses the row's colour.
     */
    private int labelColor = UNSET;

    public ChartMarkerView(Context context, String type) {
        // The context is not used here; a null type falls back to the rectangle style.
        this.type = type == null ? "rectangle" : type;
        // Only the exact string "balloon" picks the arrow bitmap; any other value, including a
        // different case, gets a RectBitmap.
        bitmap = "balloon".equals(this.type) ? new ArrowShadowBitmap() : new RectBitmap();
        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setTextSize(Utils.convertDpToPixel(12f));
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.GRAY);
        // The line paint's stroke width is copied from mLineStroke once, here.
        mLinePaint.setStrokeWidth(mLineStroke);
    }

    public void setChart(Chart chart) {
        mChart = chart;
    }

    public String getType() {
        return type;
    }

    /**
     * Builds the rows for the highlighted x. With drawAllTips every data set holding an entry at
     * that x gets a row; otherwise only the highlighted data set does.
     *
     * @return true when there is a row to show
     */
    public boolean prepare(Highlight highlight) {
        // Cleared first, so a prepare that returns false leaves draw with nothing to paint.
        showData.clear();
        ChartData<?> data = mChart == null ? null : mChart.getData();
        if (data == null) {
            return false;
        }
        // A CombinedData holds one data per chart type; the highlight's data index (unset reads
        // as 0) picks the highlighted one.
        List<ChartData> parts = new ArrayList<>();
        if (data instanceof CombinedData) {
            parts.addAll(((CombinedData) data).getAllData());
        } else {
            parts.add(data);
        }
        int dataIndex = Math.max(0, highlight.getDataIndex());
        for (int d = 0; d < parts.size(); d++) {
            ChartData<?> part = parts.get(d);
            for (int i = 0; i < part.getDataSetCount(); i++) {
                // Example: a combined chart with two parts, highlight dataIndex 1 and dataSetIndex
                // 0. Only set 0 of parts.get(1) counts as highlighted; set 0 of parts.get(0) does
                // not.
                boolean highlighted = i == highlight.getDataSetIndex() && (parts.size() == 1 || d == dataIndex);
                if (!drawAllTipsEnabled && !highlighted) {
                    continue;
                }
                IDataSet<?> set = part.getDataSetByIndex(i);
                Entry e = set.getEntryForXValue(highlight.getX(), Float.NaN);
                // A set with no entry for this x gets no row and cannot supply the x-axis label.
                if (e == null) {
                    continue;
                }
                // The label comes from the first entry found, so it is added once and always lands
                // at index 0.
                if (showData.isEmpty() && xAxisLabelEnabled) {
                    addXAxisLabel(e);
                }
                addRow(set, e, i);
            }
        }
        // Sizes the bitmap even when drawAllTips is off and only one row was built.
        calLabelSize();
        return !showData.isEmpty();
    }

    /**
     * Grouped bars move x, so a bar's label is looked up by its bar index.
     */
    private void addXAxisLabel(Entry e) {
        // For a BarEntry the label is looked up by getBarXindex instead of getX.
        float x = e instanceof BarEntry ? ((BarEntry) e).getBarXindex() : e.getX();
        XAxis xAxis = mChart.getXAxis();
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        // Without a formatter the raw float is printed, e.g. "3.0".
        String text = formatter == null ? String.valueOf(x) : formatter.getFormattedValue(x, xAxis);
        showData.add(new MarkerViewData(text, xAxis.getTextColor()));
    }

    /**
     * The percent is the entry's share of its data set's absolute values.
     */
    private void addRow(IDataSet<?> set, Entry e, int dataSetIndex) {
        float y = e.getY();
        IValueFormatter formatter = set.getValueFormatter();
        String value = formatter == null ? String.valueOf(y)
                : formatter.getFormattedValue(y, e, dataSetIndex, mChart.getViewPortHandler());
        String percent = null;
        if (percentEnabled) {
            // Example: entries 10, -30 and 60 give sum 100, so 10 reads "10.0%" and -30 reads
            // "-30.0%". A sum of 0, when every entry is zero, yields 0 rather than a division by
            // zero.
            float sum = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                sum += Math.abs(set.getEntryForIndex(i).getY());
            }
            percent = mPercentFormatter.getFormattedValue(sum == 0 ? 0 : y * 100f / sum, e, dataSetIndex, mChart.getViewPortHandler());
        }
        // A y of 0 counts as positive.
        int color = y < 0 ? negativeColor : positiveColor;
        // When no positive or negative override is set, the colour is set.getColor(), the data
        // set's first colour.
        addDataModel(labelEnabled ? set.getLabel() : null, value, color == UNSET ? set.getColor() : color, y, percent);
    }

    /**
     * Every data row passes through this protected hook, so a subclass can build rows differently;
     * the x-axis label row is added directly and skips it.
     */
    protected void addDataModel(String label, String value, int color, float yValue, String percent) {
        showData.add(new MarkerViewData(label, value, color, yValue, percent));
    }

    /**
     * Value and percent as they are drawn on the right of a row.
     */
    private String rowValue(MarkerViewData row) {
        String value = mValueEnabled ? row.getData() : "";
        if (percentEnabled && row.showPercent()) {
            // Example: value "2.5" and percent "25.0%" give "2.5 25.0%"; with values off the
            // result is just "25.0%"; with both off it is "".
            value = value.isEmpty() ? row.getPercent() : value + " " + row.getPercent();
        }
        return value;
    }

    /**
     * Sizes the bitmap to the rows: the widest row, and the row heights without the trailing
     * space.
     */
    protected void calLabelSize() {
        if (showData.isEmpty()) {
            // With no rows the bitmap keeps its previous size.
            return;
        }
        // Each row takes the height of "Q" plus mSpace; draw advances by the same amount.
        float lineHeight = Utils.calcTextHeight(mLabelPaint, "Q") + mSpace;
        float width = 0;
        float height = 0;
        for (MarkerViewData row : showData) {
            height += lineHeight;
            if (row.getXAxis() != null) {
                width = Math.max(width, Utils.calcTextWidth(mLabelPaint, row.getXAxis()));
                if (mShowSeparationLine) {
                    // Matches the extra step draw takes before drawing the separation line under
                    // the label.
                    height += mLineStroke + mSpace;
                }
            } else {
                // A data row needs the label width, a gap of two spaces, then the right-hand text;
                // the bitmap width is the widest row.
                float labelWidth = row.showLabel() ? Utils.calcTextWidth(mLabelPaint, row.getLabel()) + mSpace * 2 : 0;
                width = Math.max(width, labelWidth + Utils.calcTextWidth(mLabelPaint, rowValue(row)));
            }
        }
        // Example: three data rows with text height 14 and space 4 give 3 × 18 − 4 = 50. Both
        // sizes are truncated to int.
        setBitmapSize((int) width, (int) (height - mSpace));
    }

    protected void setBitmapSize(int width, int height) {
        bitmap.initBitmapSize(width, height);
    }

    /**
     * x and y go to the bitmap as they are: the top-left for a rectangle, the arrow tip for a
     * balloon.
     */
    public void draw(Canvas canvas, float x, float y) {
        if (showData.isEmpty()) {
            return;
        }
        // The background goes first so the text lands on top of it.
        bitmap.draw(canvas, x, y);

        RectF rect = bitmap.getContentRect();
        float textHeight = Utils.calcTextHeight(mLabelPaint, "Q");
        // The content rect is relative to the draw point, so x is added to reach canvas
        // coordinates.
        float startX = rect.left + x + bitmap.getPaddingHorizontal();
        float endX = rect.right + x - bitmap.getPaddingHorizontal();
        // drawY is a baseline, so the first row sits one text height below the bitmap's top space.
        float drawY = textHeight + y + bitmap.getTopSpace();

        for (MarkerViewData row : showData) {
            if (row.getXAxis() != null) {
                mLabelPaint.setTextAlign(Paint.Align.CENTER);
                mLabelPaint.setColor(mXAxisLabelColor == UNSET ? row.getColor() : mXAxisLabelColor);
                canvas.drawText(row.getXAxis(), rect.centerX() + x, drawY, mLabelPaint);
                if (mShowSeparationLine) {
                    drawY += mLineStroke + mSpace;
                    // The line sits mLineStroke + mSpace below the label's baseline, the same
                    // amount calLabelSize adds to the height.
                    canvas.drawLine(startX, drawY, endX, drawY, mLinePaint);
                }
            } else {
                mLabelPaint.setTextAlign(Paint.Align.LEFT);
                mLabelPaint.setColor(labelColor == UNSET ? row.getColor() : labelColor);
                canvas.drawText(row.getLabel(), startX, drawY, mLabelPaint);
                mLabelPaint.setTextAlign(Paint.Align.RIGHT);
                // The value text always uses the row colour; labelColor affects only the left
                // label.
                mLabelPaint.setColor(row.getColor());
                canvas.drawText(rowValue(row), endX, drawY, mLabelPaint);
            }
            drawY += mSpace + textHeight;
        }
    }

    public float getWidth() {
        return bitmap.getBitmapWidth();
    }

    public float getHeight() {
        return bitmap.getBitmapHeight();
    }

    public void setArrowPostion(int position) {
        bitmap.setArrowPosition(position);
    }

    public RectF getContectRect() {
        return bitmap.getContentRect();
    }

    public float getTriangleSize() {
        return bitmap.getTriangleSize();
    }

    public void setViewOffset(float offsetX) {
        bitmap.setViewOffset(offsetX);
    }

    public void setBorderColor(int color) {
        bitmap.setBorderColor(color);
    }

    public void setColor(int color) {
        bitmap.setBackgroundColor(color);
    }

    /**
     * @param radius dp
     */
    public void setBorderRadius(float radius) {
        bitmap.setRadius(radius);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawAllTipsEnabled(boolean enabled) {
        drawAllTipsEnabled = enabled;
    }

    public void setXAxisLabelEnabled(boolean enabled) {
        xAxisLabelEnabled = enabled;
    }

    public void setLabelEnabled(boolean enabled) {
        labelEnabled = enabled;
    }

    public void setValueEnabled(boolean enabled) {
        mValueEnabled = enabled;
    }

    public void setPercentEnabled(boolean enabled) {
        percentEnabled = enabled;
    }

    public void setShowSeparationLine(boolean show) {
        mShowSeparationLine = show;
    }

    public void setPositiveColor(int color) {
        positiveColor = color;
    }

    public void setNegativeColor(int color) {
        negativeColor = color;
    }

    public void setLabelColor(int color) {
        labelColor = color;
    }

    public void setXAxisLabelColor(int color) {
        mXAxisLabelColor = color;
    }

    /**
     * @param size dp
     */
    public void setTextSize(float size) {
        // Row sizes come from this paint, so prepare must run again for the bitmap to fit the new
        // size.
        mLabelPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setTypeFace(Typeface typeface) {
        mLabelPaint.setTypeface(typeface);
    }
}
