/*
 * Taps a bar chart and a pie chart built through ChartJs and checks the events the manager sends
 * to JS. A tap on a value sends topChartValueSelected with the tapped entry, and a tap that hits
 * no value sends topChartValueNothing.
 */
package com.selmelin.rnchart.basechart;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import android.graphics.RectF;

import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AXBaseChartManagerTest {

    /**
     * Pulls x, chartType, stackIndex and dataSetIndex out of an event payload in that order, so
     * one list comparison checks all four.
     */
    private static List<Object> fields(Object payload) {
        ReadableMap m = (ReadableMap) payload;
        return asList(m.getInt("x"), m.getString("chartType"), m.getInt("stackIndex"), m.getInt("dataSetIndex"));
    }

    @Test
    public void tappingAValueSendsItAndTappingEmptySpaceSendsNothingSelected() {
        ChartJs bars = new ChartJs("RNBarChart").props(ChartJs.twoSetProps()).props("parameter", map("highlightPerTapEnabled", true));
        BarChart barChart = bars.chart();
        // A's bar at index 2 sits left of x = 2 once grouped; the event names its bar index
        BarEntry a2 = barChart.getData().getDataSetByIndex(0).getEntryForIndex(2);
        // The tap point is A's grouped bar x at a value of 1, which lies inside its bar of height
        // 3, converted to screen pixels.
        float[] px = {a2.getX(), 1};
        barChart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(px);
        bars.tap(px[0], px[1]);
        assertEquals(asList(2, "bar", -1, 0), fields(bars.js.payloads("topChartValueSelected").get(0)));

        ChartJs pie = new ChartJs("RNPieChart").props("parameter", map("highlightPerTapEnabled", true),
                "data", map("dataSet", set("Share", new double[]{10, 20, 30}, RED)));
        PieChart pieChart = pie.chart();
        RectF box = pieChart.getCircleBox();
        // This is the middle angle of slice 1. Absolute angles are cumulative: for 10, 20, 30 the
        // draw angles are 60, 120 and 180 degrees and absolute[1] is 180. The middle is therefore
        // rotation + 180 - 60 = rotation + 120.
        double mid = Math.toRadians(pieChart.getRotationAngle() + pieChart.getAbsoluteAngles()[1] - pieChart.getDrawAngles()[1] / 2);
        // Using 0.8 of the radius keeps the point well inside the slice.
        float r = pieChart.getRadius() * 0.8f;
        pie.tap(box.centerX() + r * (float) Math.cos(mid), box.centerY() + r * (float) Math.sin(mid));
        // The pie reports x = 1, the index of the tapped slice.
        assertEquals(asList(1, "line", -1, 0), fields(pie.js.payloads("topChartValueSelected").get(0)));

        // The top-left corner lies outside the pie, so exactly one nothing event is sent, with a
        // null payload.
        pie.tap(1, 1);
        assertEquals(singletonList(null), pie.js.payloads("topChartValueNothing"));
    }
}
