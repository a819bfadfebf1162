// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the legend's entries from the data sets and draws them as a form and a label each, in
 * one row (wrapped when word wrap is on) or one column.
 */
public class LegendRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected Legend mLegend;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        mViewPortHandler = viewPortHandler;
        mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextSize(legend.getTextSize());
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public Paint getLabelPaint() { return mLegendLabelPaint; }

    /**
     * One entry per data set (label and first colour); per stack label for stacked bars; per
     * slice for sets of pie entries. Entries without a label are left out.
     */
    public void computeLegend(ChartData<?> data) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set instanceof BarDataSet && ((BarDataSet) set).getStackLabels() != null) {
                String[] stack = ((BarDataSet) set).getStackLabels();
                for (int k = 0; k < stack.length; k++) {
                    add(labels, colors, stack[k], set.getColor(k));
                }
            } else if (set.getEntryCount() > 0 && set.getEntryForIndex(0) instanceof PieEntry) {
                for (int k = 0; k < set.getEntryCount(); k++) {
                    add(labels, colors, ((PieEntry) set.getEntryForIndex(k)).getLabel(), set.getColor(k));
                }
            } else {
                // Each set gives one entry with its first colour even when it has several colours;
                // the library adds one form per colour and puts the set's label only on the last
                // of them.
                add(labels, colors, set.getLabel(), set.getColor());
            }
        }
        mLegend.setEntries(labels, colors);
        calculateDimensions();
    }

    /**
     * Adds a label/colour pair unless it is empty or already there (rings of a multi-ring pie
     * often repeat their slices).
     */
    private static void add(List<String> labels, List<Integer> colors, String label, int color) {
        // This stub drops repeated label/colour pairs and null or empty labels; the library keeps
        // repeats and keeps entries with a null label as forms drawn without text.
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).equals(label) && colors.get(i) == color) {
                return;
            }
        }
        if (label != null && !label.isEmpty()) {
            labels.add(label);
            colors.add(color);
        }
    }

    /**
     * Stores the size the entries need in the legend.
     */
    protected void calculateDimensions() {
        applyStyle();
        List<int[]> lines = layoutLines();
        float width = 0f;
        for (int[] line : lines) {
            width = Math.max(width, lineWidth(line));
        }
        mLegend.mNeededWidth = width;
        mLegend.mNeededHeight = lines.isEmpty() ? 0f
                : lines.size() * lineHeight() + (lines.size() - 1) * mLegend.getYEntrySpace();
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled() || mLegend.getLabels().isEmpty()) {
            return;
        }
        applyStyle();
        List<int[]> lines = layoutLines();
        float lineHeight = lineHeight();
        float total = lines.size() * lineHeight + (lines.size() - 1) * mLegend.getYEntrySpace();
        boolean inside = mLegend.isDrawInsideEnabled();
        float chartW = mViewPortHandler.getChartWidth();
        float chartH = mViewPortHandler.getChartHeight();
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = (inside ? mViewPortHandler.contentTop() : 0f) + mLegend.getYOffset();
                break;
            case CENTER:
                y = (chartH - total) / 2f;
                break;
            default:
                y = (inside ? mViewPortHandler.contentBottom() : chartH) - mLegend.getYOffset() - total;
                break;
        }
        boolean rtl = mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT;
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        for (int[] line : lines) {
            float w = lineWidth(line);
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case RIGHT:
                    x = (inside ? mViewPortHandler.contentRight() : chartW) - mLegend.getXOffset() - w;
                    break;
                case CENTER:
                    x = (chartW - w) / 2f;
                    break;
                default:
                    x = (inside ? mViewPortHandler.contentLeft() : 0f) + mLegend.getXOffset();
                    break;
            }
            float centerY = y + lineHeight / 2f;
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            for (int k = 0; k < line[1] - line[0]; k++) {
                int i = rtl ? line[1] - 1 - k : line[0] + k;
                String label = mLegend.getLabels().get(i);
                int color = mLegend.getColors().get(i);
                if (!rtl) {
                    x += drawForm(c, x, centerY, color);
                    c.drawText(label, x, baseline, mLegendLabelPaint);
                    x += Utils.calcTextWidth(mLegendLabelPaint, label);
                } else {
                    c.drawText(label, x, baseline, mLegendLabelPaint);
                    x += Utils.calcTextWidth(mLegendLabelPaint, label);
                    x += drawForm(c, x + mLegend.getFormToTextSpace(), centerY, color);
                }
                x += mLegend.getXEntrySpace();
            }
            y += lineHeight + mLegend.getYEntrySpace();
        }
    }

    /**
     * Draws the form at x and returns the width it takes including the gap to the text.
     */
    private float drawForm(Canvas c, float x, float centerY, int color) {
        Legend.LegendForm form = mLegend.getForm();
        float size = mLegend.getFormSize();
        if (form == Legend.LegendForm.NONE) {
            return 0f;
        }
        mLegendFormPaint.setColor(color);
        if (form == Legend.LegendForm.CIRCLE) {
            c.drawCircle(x + size / 2f, centerY, size / 2f, mLegendFormPaint);
        } else if (form == Legend.LegendForm.LINE) {
            mLegendFormPaint.setStrokeWidth(Utils.convertDpToPixel(3f));
            c.drawLine(x, centerY, x + size, centerY, mLegendFormPaint);
        } else if (form != Legend.LegendForm.EMPTY) {
            c.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, mLegendFormPaint);
        }
        return size + mLegend.getFormToTextSpace();
    }

    private void applyStyle() {
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
    }

    private float lineHeight() {
        return Math.max(Utils.getLineHeight(mLegendLabelPaint), mLegend.getFormSize());
    }

    private float entryWidth(int i) {
        float form = mLegend.getForm() == Legend.LegendForm.NONE ? 0f : mLegend.getFormSize() + mLegend.getFormToTextSpace();
        return form + Utils.calcTextWidth(mLegendLabelPaint, mLegend.getLabels().get(i));
    }

    private float lineWidth(int[] line) {
        float w = 0f;
        for (int i = line[0]; i < line[1]; i++) {
            w += entryWidth(i) + (i > line[0] ? mLegend.getXEntrySpace() : 0f);
        }
        return w;
    }

    /**
     * Start (inclusive) and end (exclusive) entry index of each line.
     */
    private List<int[]> layoutLines() {
        List<int[]> lines = new ArrayList<>();
        int n = mLegend.getLabels().size();
        if (n == 0) {
            return lines;
        }
        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            for (int i = 0; i < n; i++) {
                lines.add(new int[]{i, i + 1});
            }
            return lines;
        }
        // Wrapping here starts at the chart width less both x offsets; the library wraps at a
        // share of the content width set by the legend's max size percent.
        float max = mViewPortHandler.getChartWidth() - 2f * mLegend.getXOffset();
        int start = 0;
        float w = 0f;
        for (int i = 0; i < n; i++) {
            float add = entryWidth(i) + (i > start ? mLegend.getXEntrySpace() : 0f);
            if (mLegend.isWordWrapEnabled() && i > start && w + add > max) {
                lines.add(new int[]{start, i});
                start = i;
                w = entryWidth(i);
            } else {
                w += add;
            }
        }
        lines.add(new int[]{start, n});
        return lines;
    }
}
