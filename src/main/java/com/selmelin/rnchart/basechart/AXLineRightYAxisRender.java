/*
 * A deprecated y-axis renderer that draws labels aligned within a column as wide as the widest
 * drawn label. drawYLabels reads the alignment from an optional AXYAxisPropTypes set through
 * setAXYAxisPropTypes and defaults to right alignment. calculateMaxLabelWidth applies the same
 * top-label skip as the draw loop, so the column width covers exactly the labels that are drawn.
 */
package com.selmelin.rnchart.basechart;

import android.graphics.Canvas;

import com.selmelin.rnchart.basechart.properties.AXYAxisPropTypes;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

@Deprecated
public class AXLineRightYAxisRender extends YAxisRenderer {
    private AXYAxisPropTypes prop;

    public AXLineRightYAxisRender(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public void setAXYAxisPropTypes(AXYAxisPropTypes prop) {
        this.prop = prop;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        String align;
        int maxWidth;
        if (prop == null) {
            align = "right";
        } else {
            align = prop.getLabelTextAlign();
        }
        maxWidth = calculateMaxLabelWidth();
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            String text = mYAxis.getFormattedLabel(i);
            // the top label is skipped when it is disabled
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                break;
            }
            float value = fixedPosition;
            if (align.equals("right")) {
                int textWidth = Utils.calcTextWidth(mAxisLabelPaint, text);
                // With fixedPosition 10, maxWidth 40 and text width 25, the label starts at 25 and
                // its right edge lines up at 50.
                value = fixedPosition + maxWidth - textWidth;
            } else if (align.equals("left")) {
                value = fixedPosition;
            } else if (align.equals("center")) {
                int textWidth = Utils.calcTextWidth(mAxisLabelPaint, text);
                // With the same numbers, center alignment starts the label at 17.5. Any alignment
                // other than right, left or center falls back to fixedPosition.
                value = fixedPosition + (maxWidth - textWidth) / 2f;
            }

            // positions holds x,y pairs, so the y for label i is at index i*2+1.
            c.drawText(text, value, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }


    }

    private int calculateMaxLabelWidth() {
        int maxWidth = 0;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            String text = mYAxis.getFormattedLabel(i);
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                break;
            }
            int textWidth = Utils.calcTextWidth(mAxisLabelPaint, text);
            maxWidth = Math.max(textWidth, maxWidth);
        }
        return maxWidth;
    }
}
