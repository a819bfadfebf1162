/*
 * Turns a touch point into a Highlight on a multi-ring XPieChart. The distance from the centre
 * picks the ring, and the angle, corrected for rotation and animation, picks the slice in that
 * ring.
 */
package com.github.mikephil.charting.sharechart.xpie;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;

public class XPieHighlighter extends PieRadarHighlighter<XPieChart> {

    public XPieHighlighter(XPieChart chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        float angle;
        float distance = mChart.distanceToCenter(x, y);

        // Touches outside the outer radius highlight nothing.
        if (distance > mChart.getRadius()) {
            return null;
        } else {

            int index = mChart.getDataSetIndexByDistance(distance);

            if (index == -1) {
                return null;
            } else {
                //角度
                angle = mChart.getAngleForPoint(x, y);

                if (mChart instanceof XPieChart) {
                    // Divides by the animator's Y phase, so at phase 0.5 a touch at 90 degrees is
                    // looked up at 180.
                    angle /= mChart.getAnimator().getPhaseY();
                }

                int newIndex = mChart.getIndexForAngle(index, angle);

                if (newIndex == -1) {
                    return null;
                } else {
                    //否则获取高亮的实例 x 是下标，y 直接设成 getY
                    IXPieDataSet set = mChart.getData().getDataSetByIndex(index);
                    Entry entry = set.getEntryForIndex(newIndex);
                    // The Highlight's x is the entry index. needsHighlight and drawChartMarkerView
                    // read it back as that index.
                    return new Highlight(newIndex, entry.getY(), x, y, index, set.getAxisDependency());
                }
            }
        }
    }

    @Override
    protected Highlight getClosestHighlight(int index, float x, float y) {
        // There is no nearest-value fallback; only getHighlight produces highlights.
        return null;
    }
}
