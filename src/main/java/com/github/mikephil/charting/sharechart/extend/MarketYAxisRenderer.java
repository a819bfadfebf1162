/*
 * Renders a market chart's y-axis: it picks axis entries around a base value, keeps labels inside
 * the content area, and draws a filled box with each market limit line's value beside the
 * highlight. computeAxisValues fills mEntries, which drawYLabels reads by index;
 * renderLimitLinesLabel is a separate public pass.
 */
package com.github.mikephil.charting.sharechart.extend;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class MarketYAxisRenderer extends YAxisRenderer {

    protected MarketYAxis mYAxis;
    private final BarLineChartBase mChart;
    private final Paint mLimitLabelPaint;
    private final Paint mLimitLabelBackPaint;


    public MarketYAxisRenderer(BarLineChartBase chart, ViewPortHandler viewPortHandler, MarketYAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mYAxis = yAxis;

        mChart = chart;
        // Limit labels use a copy of the axis label paint, drawn in white at 10 dp; their
        // background copies the limit line paint, filled.
        mLimitLabelPaint = new Paint(mAxisLabelPaint);
        mLimitLabelPaint.setColor(0xffffffff);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, mChart.getResources().getDisplayMetrics());
        mLimitLabelPaint.setTextSize(Utils.convertDpToPixel(10f));

        mLimitLabelBackPaint = new Paint(mLimitLinePaint);
        mLimitLabelBackPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void computeAxisValues(float min, float max) {

        float base = mYAxis.getBaseValue();
        if (mYAxis.isShowBaseValueAndMaxmin()) {

            // Three entries run top to bottom: max, base, min; when base is 0 the outer two become
            // plus and minus the larger magnitude, so max 5 and min -3 give 5, 0, -5.
            mYAxis.mEntryCount = 3;
            mYAxis.mEntries = new float[3];

            float extent = Math.max(Math.abs(max), Math.abs(min));
            mYAxis.mEntries[0] = base == 0 ? extent : max;
            mYAxis.mEntries[1] = base;
            mYAxis.mEntries[2] = base == 0 ? -extent : min;

        } else if (Float.isNaN(mYAxis.getBaseValue())) {
            // A NaN base falls back to the library's evenly spaced entries.
            super.computeAxisValues(min, max);
        } else {

            float yMin = min;
            int labelCount = mYAxis.getLabelCount();

            // Steps up from min by (base - min) / labelCount for 2 * labelCount + 1 entries,
            // putting base in the middle and 2 * base - min on top; min 8, base 10, labelCount 2
            // give 8, 9, 10, 11, 12.
            float interval = (base - yMin) / labelCount;
            float value = min;

            labelCount = labelCount * 2 + 1;

            mYAxis.mEntryCount = labelCount;
            mYAxis.mEntries = new float[labelCount];

            for (int i = 0; i < labelCount; i++) {
                mYAxis.mEntries[i] = value;
                value += interval;
            }

        }
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        // With exactly two forced entries, entry 1 is pinned just below the content top and entry
        // 0 just above the bottom, regardless of their computed positions.
        if (mYAxis.mEntryCount == 2 && mYAxis.isForceLabelsEnabled()) {

            for (int i = 0; i < mYAxis.mEntryCount; i++) {

                String text = mYAxis.getFormattedLabel(i);

                if (i == 0 && !TextUtils.isEmpty(mYAxis.getMintext())) {
                    text = mYAxis.getMintext();
                }

                // Returning here skips entry 1, the top label, when top labels are off.
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                    return;
                }

                // Colors cycle through the text colors by index, so two colors alternate up the
                // axis.
                if (mYAxis.getTextColors() != null)
                    mAxisLabelPaint.setColor(mYAxis.getTextColors()[i % mYAxis.getTextColors().length]);

                if (i == 1) { // top
                    c.drawText(text, fixedPosition, mViewPortHandler.contentTop() + offset * 2.5f + 3, mAxisLabelPaint);
                } else if (i == 0) {
                    c.drawText(text, fixedPosition, mViewPortHandler.contentBottom() - 3, mAxisLabelPaint);
                }
            }
        } else {

            for (int i = 0; i < mYAxis.mEntryCount; i++) {

                String text = mYAxis.getFormattedLabel(i);

                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                    break;
                }

                int textHeight = Utils.calcTextHeight(mAxisLabelPaint, text);

                // positions holds x,y pixel pairs, so the y of entry i sits at index 2i+1.
                float pos = positions[i * 2 + 1] + offset;

                // A label that would cross the top is moved down inside it, and one whose lower
                // half would pass the bottom is lifted to sit just above it.
                if (pos - textHeight < mViewPortHandler.contentTop()) { // top
                    pos = mViewPortHandler.contentTop() + offset * 2.5f + 3;
                } else if (pos + textHeight / 2 > mViewPortHandler.contentBottom()) {
                    pos = mViewPortHandler.contentBottom() - 3;
                }

                if (mYAxis.getTextColors() != null)
                    mAxisLabelPaint.setColor(mYAxis.getTextColors()[i % mYAxis.getTextColors().length]);

                c.drawText(text, fixedPosition, pos, mAxisLabelPaint);
            }
        }
    }


    public void renderLimitLinesLabel(Canvas c) {

        // Nothing is drawn without a highlight; only the first highlight's x is used, to pick
        // which side the boxes go on.
        if (mChart.valuesToHighlight()) {

            List<LimitLine> limitLines = mYAxis.getLimitLines();

            int size = limitLines.size();
            if (limitLines == null || size <= 0) {
                return;
            }

            Highlight highlight = mChart.getHighlighted()[0];
            // Reuses the parent's limit-line buffer: index 0 takes the highlight x and index 1 the
            // limit, both converted to pixels in place.
            float[] pts = mRenderLimitLinesBuffer;
            float paddingLR = Utils.convertDpToPixel(1f);
            float paddingTB = Utils.convertDpToPixel(3f);

            for (int i = 0; i < size; i++) {

                LimitLine line = limitLines.get(i);
                if (line instanceof MarketLimitLine && line.isEnabled()) {

                    mLimitLabelBackPaint.setColor(line.getLineColor());
                    MarketLimitLine limitLine = (MarketLimitLine) line;

                    pts[0] = highlight.getX();
                    pts[1] = limitLine.getLimit();
                    mTrans.pointValuesToPixel(pts);

                    // draw text
                    String text = String.valueOf(limitLine.getLimit());
                    // Box size is the text size plus 3 dp above and below and 1 dp at each side;
                    // the label is the raw limit value as String.valueOf prints it.
                    float textHeight = Utils.calcTextHeight(mLimitLabelPaint, text) + 2 * paddingTB;
                    float textWidth = Utils.calcTextWidth(mLimitLabelPaint, text) + 2 * paddingLR;

                    float x;
                    float y;

                    // The box sits on the same half of the content as the highlight. Near the top
                    // or bottom edge it keeps inside that edge; otherwise it is centred on the line.
                    if (pts[0] < mViewPortHandler.getContentRect().centerX()) { // left
                        x = mViewPortHandler.contentLeft();
                    } else { // right
                        x = mViewPortHandler.contentRight() - textWidth;
                    }

                    if (pts[1] - textHeight / 2 < mViewPortHandler.contentTop()) { // top
                        y = mViewPortHandler.contentTop();
                    } else if (pts[1] + textHeight / 2 > mViewPortHandler.contentBottom()) {
                        y = mViewPortHandler.contentBottom() - textHeight;
                    } else {
                        y = pts[1] - textHeight / 2;
                    }
                    // draw text back
                    c.drawRect(x, y, x + textWidth, y + textHeight, mLimitLabelBackPaint);
                    c.drawText(text, x + paddingLR, y + Utils.calcTextHeight(mLimitLabelPaint, text) + paddingTB, mLimitLabelPaint);
                }
            }
        }
    }
}
