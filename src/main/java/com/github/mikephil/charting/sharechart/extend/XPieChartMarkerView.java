/*
 * Builds and draws the tooltip for a pie slice. prepare clears the previous rows, adds an optional
 * header row with the slice label, passes the formatted value and percent on for the value row,
 * and sizes the bubble; draw then writes the same rows, centred, into it. calLabelSize and draw
 * walk the rows with the same index rules, so a change to one needs the same change in the other.
 */
package com.github.mikephil.charting.sharechart.extend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.sharechart.xpie.IXPieDataSet;
import com.github.mikephil.charting.sharechart.xpie.XPieChart;
import com.github.mikephil.charting.utils.Utils;

public class XPieChartMarkerView extends ChartMarkerView {

    public XPieChartMarkerView(Context context, String type) {
        super(context, type);
        setPercentEnabled(true);
    }

    @Override
    public boolean prepare(Highlight highlight) {

        showData.clear(); // 清除上一次点击的数据

        // The marker must be attached to an XPieChart, or this cast throws.
        XPieChart chart = (XPieChart) mChart;

        int dataSetIndex = highlight.getDataSetIndex();
        IXPieDataSet highlightSet = chart.getData().getDataSetByIndex(dataSetIndex);

        int x = (int) highlight.getX();

        PieEntry e = highlightSet.getEntryForIndex(x);
        if (xAxisLabelEnabled) {
            showData.add(new MarkerViewData(e.getLabel(), highlightSet.getColor(x)));
        }

        addTipItemData(e, x, dataSetIndex, highlightSet);

        calLabelSize();

        return true;
    }


    private void addTipItemData(PieEntry e, int x, int dataSetIndex, IXPieDataSet highlightSet) {

        String label = null;

        String value = highlightSet.getValueFormatter().getFormattedValue(e.getValue(), e, dataSetIndex, mChart.getViewPortHandler());
        // Percent is the slice's share of the set's y sum times 100, so a value of 25 in a sum of
        // 200 passes 12.5 to the percent formatter.
        String percent = highlightSet.getPercentFormatter().getFormattedValue(e.getValue() * 100f / highlightSet.getYValueSum(), e, dataSetIndex, mChart.getViewPortHandler());

        addDataModel(label, value, highlightSet.getColor(x), e.getValue(), percent);
    }

    @Override
    protected void calLabelSize() {
        int count = showData.size();
        if (count == 0) {
            return;
        }

        float space = mSpace;
        float height = 0;
        float width = 0;

        Paint labelPaint = mLabelPaint;

        boolean xAxisLabelEnabled = this.xAxisLabelEnabled;
        boolean percentEnabled = this.percentEnabled;

        // Each row takes the height of "Q" plus one space, and the trailing space is removed at
        // the end; with text height 20, space 4 and three rows without a separator, height is 3 ×
        // 24 − 4 = 68.
        float lineHeight = Utils.calcTextHeight(labelPaint, "Q") + space;

        int i = 0;

        if (xAxisLabelEnabled) {
            height += lineHeight;

            if (mShowSeparationLine) {
                height += mLineStroke + space;
            }

            width = Utils.calcTextWidth(labelPaint, showData.get(i).getXAxis());
            i++;
        }

        // The value row follows the header when there is one, otherwise it is row 0.
        MarkerViewData data = showData.get(i);

        if (mValueEnabled) {
            height += lineHeight;
            width = Math.max(Utils.calcTextWidth(labelPaint, data.getData()), width);
        }

        if (percentEnabled) {
            height += lineHeight;
            width = Math.max(Utils.calcTextWidth(labelPaint, data.getPercent()), width);
        }

        height -= space;

        setBitmapSize((int) width, (int) height);
    }

    @Override
    public void draw(Canvas canvas, float x, float y) {

        int count = showData.size();
        if (count == 0) {
            return;
        }

        int i = 0;

        bitmap.draw(canvas, x, y);

        boolean xAxisLabelEnabled = this.xAxisLabelEnabled;
        boolean percentEnabled = this.percentEnabled;
        float space = mSpace;
        Paint labelPaint = mLabelPaint;
        int xAxisColor = mXAxisLabelColor;
        float textHeight = Utils.calcTextHeight(labelPaint, "Q");
        float topSpace = bitmap.getTopSpace();
        float paddingHorizontal = bitmap.getPaddingHorizontal();

        RectF rect = bitmap.getContentRect();

        // drawableY starts at the first row's baseline, one text height below the bubble's top
        // space, and advances by a space plus a text height per row.
        float drawableY = textHeight + y + topSpace;

        float startX = rect.left + x + paddingHorizontal;
        float endX = rect.right + x - paddingHorizontal;

        // Centre alignment is set on the shared label paint and left there, since each row is
        // drawn at the content rect's centre x.
        labelPaint.setTextAlign(Paint.Align.CENTER);

        if (xAxisLabelEnabled) {
            MarkerViewData data = showData.get(i);

            // 0x112233 表示未指定颜色，使用数据的颜色
            if (xAxisColor == UNSET) {
                xAxisColor = data.getColor();
            }
            labelPaint.setColor(xAxisColor);

            canvas.drawText(data.getXAxis(), rect.centerX() + x, drawableY, labelPaint);
            i++;

            if (mShowSeparationLine) {
                // The separator is drawn one stroke plus one space below the header baseline; the
                // next row then starts a further space and text height down.
                drawableY += mLineStroke + space;
                canvas.drawLine(startX, drawableY, endX, drawableY, mLinePaint);
            }

            drawableY += space + textHeight;
        }

        MarkerViewData data = showData.get(i);

        if (mValueEnabled) {

            labelPaint.setColor(data.getColor());
            canvas.drawText(data.getData(), rect.centerX() + x, drawableY, labelPaint);

            drawableY += space + textHeight;
        }

        if (percentEnabled) {

            labelPaint.setColor(data.getColor());
            canvas.drawText(data.getPercent(), rect.centerX() + x, drawableY, labelPaint);
        }
    }
}
