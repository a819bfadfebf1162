/*
 * Renders line charts through ChartJs and checks the drawn texts and shapes by their colours. It
 * covers the marker for a default highlight, axis labels with formatters and a limit line, the
 * scope view band, and touches in that band. Each test gives parts of the chart distinct colours
 * so Drawn.textsIn and shapeColors can tell them apart.
 */
package com.selmelin.rnchart.basechart;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AXBarLineBaseChartTest {
    /**
     * Four opaque marker colours that differ only in their low bytes, so each part of the marker
     * can be picked out by its colour.
     */
    private static final int X_LABEL = 0xff010101, LABEL = 0xff020202, UP = 0xff030303, DOWN = 0xff040404;

    @Test
    public void markerShowsTheLabelAndValueRowsOfTheSelectedX() {
        // Both marker types must show the same label and value rows.
        for (String type : new String[]{"rectangle", "balloon"}) {
            // The default highlight selects x = 1, so the marker shows index 1 of both sets.
            ChartJs js = new ChartJs("RNLineChart").props(ChartJs.twoSetProps()).props(
                    "parameter", map("defaultHighlight", map("x", 1, "dataSetIndex", 0)),
                    "marker", map("type", type, "xAxisLabelColor", X_LABEL, "labelColor", LABEL, "positiveColor", UP, "negativeColor", DOWN));
            ChartJs.Drawn drawn = js.draw();
            // a balloon leaves the x label out unless asked for it
            assertEquals(type, type.equals("balloon") ? asList() : singletonList("Tue"), drawn.textsIn(X_LABEL));
            assertEquals(type, asList("A", "B"), drawn.textsIn(LABEL));
            // A's value at x = 1 is -2.25. Being negative, it is drawn in the negative colour with
            // A's two fraction digits, and the % suffix does not apply because it is for positives
            // only.
            assertEquals(type, singletonList("-2.25"), drawn.textsIn(DOWN));
            // B's 5 is positive and B has no formatter, so it shows plain in the positive colour.
            assertEquals(type, singletonList("5"), drawn.textsIn(UP));
        }
    }

    @Test
    public void limitLinesAndAxisValueFormattersShowInTheAxisLabels() {
        ChartJs js = new ChartJs("RNLineChart").props(
                "data", map("xVals", new String[]{"2019-01-02", "2019-01-03", "2019-01-04"},
                        "dataSets", new Object[]{set("A", new double[]{-2, 1, 4}, RED)}),
                "xAxis", map("enabled", true),
                "leftAxis", map("enabled", true, "customAxisMin", -10, "customAxisMax", 40, "forceLabelsEnabled", true, "valueFormatter",
                        map("minimumFractionDigits", 1, "positiveSuffix", " up", "negativeSuffix", " down"),
                        "limitLines", new Object[]{map("limit", 2.5, "label", "Target", "lineColor", GREEN, "textColor", BLUE)}),
                "rightAxis", map("enabled", true, "customAxisMax", 40));
        LineChart chart = js.chart();
        // The limit of 2.5 reaches the left axis unchanged.
        assertEquals(2.5f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0);

        // With a left range of -10 to 40, the left labels get one fraction digit plus " up" or "
        // down".
        ChartJs.Drawn drawn = js.draw();
        assertTrue(drawn.texts.containsAll(asList("2019-01-02", "2019-01-03", "2019-01-04")));
        // The limit line's label is drawn in textColor, while the line itself is drawn in
        // lineColor.
        assertEquals(singletonList("Target"), drawn.textsIn(BLUE));
        assertTrue(drawn.shapeColors.contains(GREEN));
        // the label on 0 is 0, not -0; the right axis's label at its maximum (40) is drawn
        assertTrue(drawn.texts.containsAll(asList("-10.0 down", "0.0 up", "40.0 up", "40")));
    }

    @Test
    public void scopeViewIsDrawnInItsOwnBandUnderTheChart() {
        ChartJs js = new ChartJs("RNLineChart").props(ChartJs.twoSetProps()).props(
                "scopeView", map("enabled", true, "height", 40, "selectRectColor", GREEN, "thumbColor", BLUE));
        LineChart chart = js.chart();
        ChartJs.Drawn drawn = js.draw();

        // The first rectangle drawn in the selection colour is the band.
        RectF selected = drawn.rects.get(drawn.rectColors.indexOf(GREEN));
        // The band must lie between the chart's content bottom and the view's full height H, which
        // puts it below the plotted area.
        assertTrue(selected.top >= chart.getViewPortHandler().contentBottom() && selected.bottom <= ChartJs.H);
        assertTrue(drawn.shapeColors.contains(BLUE));
    }

    @Test
    public void aTapBesideTheScopeBandLeavesTapsOnTheChartWorking() {
        ChartJs js = new ChartJs("RNLineChart").props(ChartJs.twoSetProps()).props("parameter", map("highlightPerTapEnabled", true),
                "scopeView", map("enabled", true, "height", 40, "selectRectColor", GREEN));
        LineChart chart = js.chart();
        ChartJs.Drawn drawn = js.draw();
        RectF band = drawn.rects.get(drawn.rectColors.indexOf(GREEN));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0, so the press starts at the band's left edge and the move and
            // release come 100 px to the right.
            js.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, band.left + (action == 0 ? 0 : 100), band.centerY(), 0));
        }
        js.draw();
        js.tap(band.left + 50, band.centerY()); // left of the narrowed band

        // B's value of 5 at x = 1, converted to pixels on the left axis, is a point on the plotted
        // data.
        float[] px = {1, 5};
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(px);
        js.tap(px[0], px[1]);
        // A highlight exists after this tap, so taps on the chart still work after the tap beside
        // the band.
        assertTrue(chart.valuesToHighlight());
    }
}
