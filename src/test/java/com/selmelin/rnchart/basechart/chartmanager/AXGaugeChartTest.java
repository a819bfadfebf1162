/*
 * Checks that an RNGaugeChart prop map becomes a GaugeChart whose axis holds one coloured range
 * per value, with yVal as the needle value and needleColor as the set colour. The first test also
 * draws the chart and compares its hole radius with a freshly made GaugeChart, so it follows the
 * library default instead of a fixed number. The second test shows that a set without values gives
 * no ranges but keeps its needle value.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.RectF;

import com.github.mikephil.charting.sharechart.gauge.GaugeChart;
import com.github.mikephil.charting.sharechart.gauge.GaugeRange;
import com.selmelin.rnchart.basechart.ChartJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AXGaugeChartTest {

    @Test
    public void drawsTheColouredRangesAndTheNeedleInsideTheDefaultHole() {
        // An opaque colour distinct from the three range colours, so that finding it among the
        // drawn shape colours points to the needle.
        int needle = 0xff123456;
        ChartJs js = new ChartJs("RNGaugeChart").props(
                "parameter", map("maxAngle", 270),
                "data", map("dataSet", set("Speed", new double[]{30, 50, 20}, 0, "colors", new int[]{GREEN, BLUE, RED},
                        "yVal", 40, "needleColor", needle)),
                "xAxis", map("labelCount", 5));
        GaugeChart chart = js.chart();

        List<Object> ranges = new ArrayList<>();
        for (GaugeRange r : chart.getGaugeAxis().getRangeList()) {
            ranges.add(r.color);
            ranges.add(r.percent);
        }
        assertEquals(asList(GREEN, 0.3f, BLUE, 0.5f, RED, 0.2f), ranges);
        assertEquals(asList("Speed", 40f, needle), asList(chart.getData().getDataSet().getLabel(),
                chart.getData().getDataSet().getEntryForIndex(0).getValue(), chart.getData().getDataSet().getColor()));
        // maxAngle 270 from the parameter map replaces the 180 that an unset maxAngle reads as in
        // PropTypesTest.
        assertEquals(270f, chart.getMaxAngle(), 0);

        ChartJs.Drawn drawn = js.draw();
        assertTrue(drawn.shapeColors.containsAll(asList(GREEN, BLUE, RED, needle)));
        // no holeRadiusPercent prop: the hole keeps the chart's own size and lies inside the gauge
        assertEquals(new GaugeChart(RuntimeEnvironment.getApplication()).getHoleRadius(), chart.getHoleRadius(), 0);
        RectF box = chart.getCircleBox();
        RectF hole = chart.getCircleHoleBox();
        // Both boxes are read after draw; the hole must have a positive width, be narrower than
        // the gauge box, and lie within it.
        assertTrue(hole.width() > 0 && hole.width() < box.width() && box.contains(hole));
    }

    @Test
    public void aSetWithoutRangesStillShowsItsNeedle() {
        // The set has only a label and a yVal, so there are no values to turn into ranges.
        ChartJs js = new ChartJs("RNGaugeChart").props("data", map("dataSet", map("label", "Speed", "yVal", 40)));
        GaugeChart chart = js.chart();
        assertEquals(asList(0, 40f), asList(chart.getGaugeAxis().getRangeList().size(), chart.getData().getDataSet().getEntryForIndex(0).getValue()));
        // Passes as long as drawing a gauge with no ranges does not throw.
        js.draw();
    }
}
