/*
 * Checks how RNPieChart props become a PieChart built from one dataSet. The tests cover slice
 * labels taken from xVals, a colour list that is reused across slices, formatted values, slices
 * too small to show a value, percent mode, the default value text colour and an empty set. Each
 * test builds the chart with chart() before it draws, then reads the draw record of texts and
 * colours.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.selmelin.rnchart.basechart.ChartJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AXPieChartTest {

    @Test
    public void drawsTheSlicesWithTheirOwnValuesAndLabelsAndKeepsTheDefaultHole() {
        ChartJs js = new ChartJs("RNPieChart").props(
                "parameter", map("drawValuesEnabled", true, "drawSliceTextEnabled", true, "drawHoleEnabled", true),
                "data", map("dataSet", set("Share", new double[]{10, 20, 30, 1}, 0, "xVals", new String[]{"N", "S", "E", "W"},
                        "colors", new int[]{RED, GREEN, BLUE}, "minmumPercentValue", 5,
                        "valueFormatter", map("positiveSuffix", "pt"))),
                "legend", map("enabled", true));
        PieChart chart = js.chart();

        PieDataSet set = chart.getData().getDataSet();
        assertEquals(asList("Share", 4, "S", 20f), asList(set.getLabel(), set.getEntryCount(), set.getEntryForIndex(1).getLabel(), set.getEntryForIndex(1).getY()));
        // There are three colours for four slices, so the list is used again from the start and
        // the fourth slice is RED.
        assertEquals(asList(RED, GREEN, BLUE, RED), set.getColors());
        // no holeRadiusPercent prop: the hole keeps the chart's own size
        assertEquals(new PieChart(RuntimeEnvironment.getApplication()).getHoleRadius(), chart.getHoleRadius(), 0);

        ChartJs.Drawn drawn = js.draw();
        // each slice's value is its own; the slice under 5 percent shows no value
        assertTrue(drawn.texts.containsAll(asList("10pt", "20pt", "30pt", "N", "S", "E", "W")));
        // The value 1 is 1/61 of the total, about 1.6 percent, which is what puts this slice under
        // the 5 percent minimum.
        assertFalse(drawn.texts.contains("1pt"));
        assertTrue(drawn.shapeColors.containsAll(asList(RED, GREEN, BLUE)));
    }

    @Test
    public void percentValuesShowEachSlicesShareOfThePie() {
        ChartJs js = new ChartJs("RNPieChart").props(
                "parameter", map("drawValuesEnabled", true, "usePercentValuesEnabled", true),
                "data", map("dataSet", set("Share", new double[]{1, 3}, 0)));
        js.chart();
        // The expected percents carry one decimal and a percent sign.
        assertTrue(js.draw().texts.containsAll(asList("25.0%", "75.0%")));
    }

    @Test
    public void valuesWithoutAValueTextColorKeepTheDataSetsVisibleColour() {
        ChartJs js = new ChartJs("RNPieChart").props(
                "parameter", map("drawValuesEnabled", true),
                "data", map("dataSet", set("Share", new double[]{1, 3}, 0)));
        js.chart();
        ChartJs.Drawn drawn = js.draw();
        // The colour of the text "3" must have alpha 255; the UNSET mark from PropTypesTest,
        // 0x112233, has alpha 0 and would fail this check.
        assertEquals(255, Color.alpha(drawn.textColors.get(drawn.texts.indexOf("3"))));
    }

    @Test
    public void aSetWithoutValuesIsAnEmptyPie() {
        // A set with only a label yields a pie with zero entries.
        ChartJs js = new ChartJs("RNPieChart").props("data", map("dataSet", map("label", "Share")));
        assertEquals(0, js.<PieChart>chart().getData().getDataSet().getEntryCount());
        // Passes as long as drawing the empty pie does not throw.
        js.draw();
    }
}
