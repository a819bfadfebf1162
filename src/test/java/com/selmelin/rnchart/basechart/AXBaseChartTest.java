/*
 * Checks behaviour common to chart views through ChartJs. One test uses a default highlight that
 * names a data index in a combined chart. The other checks that animation restarts only when its
 * settings change.
 */
package com.selmelin.rnchart.basechart;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class AXBaseChartTest {

    @Test
    public void defaultHighlightHighlightsThatEntryOfThatData() {
        int highlight = 0x80ff00ff;
        // In the combined data the line data comes first and the bar data second, so dataIndex 1
        // picks the bar data. The bar set's highlight colour then marks the result.
        ChartJs js = new ChartJs("RNCombinedChart").props(ChartJs.withAxes(
                "parameter", map("defaultHighlight", map("x", 1, "dataSetIndex", 0, "dataIndex", 1)),
                "data", map("xVals", new String[]{"Mon", "Tue", "Wed"},
                        "lineData", map("dataSets", new Object[]{set("A", new double[]{7, 8, 9}, RED)}),
                        "barData", map("dataSets", new Object[]{set("B", new double[]{1, 2, 3}, BLUE, "highlightColor", highlight)}))));
        CombinedChart chart = js.chart();

        Highlight[] highlighted = chart.getHighlighted();
        // Exactly one highlight, at x = 1 in data set 0 of data 1.
        assertEquals(asList(1, 1f, 0, 1), asList(highlighted.length, highlighted[0].getX(), highlighted[0].getDataSetIndex(), highlighted[0].getDataIndex()));

        // the bar at x = 1 (value 2) is painted in the highlight colour
        ChartJs.Drawn drawn = js.draw();
        RectF bar = drawn.rects.get(drawn.rectColors.indexOf(highlight));
        float[] px = {1, 2};
        // The pixel of x = 1 at value 2 should match the bar's centre and its top.
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(px);
        assertEquals(px[0], bar.centerX(), 0.5f);
        assertEquals(px[1], bar.top, 0.5f);
    }

    @Test
    public void animationRunsOnceForEachNewSetting() {
        ChartJs js = new ChartJs("RNLineChart").props(ChartJs.twoSetProps());
        ChartAnimator animator = js.chart().getAnimator();
        // The first parameter setting starts an animation, so both phases begin at 0.
        js.props("parameter", map("xAxisDuration", 0.5, "yAxisDuration", 0.5, "easingOption", "easeInOutQuad"));
        assertEquals(asList(0f, 0f), asList(animator.getPhaseX(), animator.getPhaseY()));
        // Idling the main looper for a second lets the 0.5 durations finish, which leaves both
        // phases at 1.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(asList(1f, 1f), asList(animator.getPhaseX(), animator.getPhaseY()));

        // The same values again leave the finished animation alone.
        js.props("parameter", map("xAxisDuration", 0.5, "yAxisDuration", 0.5, "easingOption", "easeInOutQuad"));
        assertEquals(1f, animator.getPhaseX(), 0);
        // A changed x duration restarts the animation from phase 0.
        js.props("parameter", map("xAxisDuration", 0.8, "yAxisDuration", 0.5, "easingOption", "easeInOutQuad"));
        assertEquals(0f, animator.getPhaseX(), 0);
    }
}
