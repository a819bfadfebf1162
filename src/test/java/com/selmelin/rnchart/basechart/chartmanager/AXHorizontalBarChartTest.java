/*
 * Checks that an RNHorizontalBarChart prop map yields a HorizontalBarChart with one plain set and
 * one stacked set. Each stacked entry is built from an inner array, and each stack level takes its
 * colour from the colors list. Drawing must then show every value, including each part of a stack,
 * along with the x labels and the legend entries. The second test only builds and draws a plain
 * set and a stacked set that have no values.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.selmelin.rnchart.basechart.ChartJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AXHorizontalBarChartTest {

    @Test
    public void drawsAPlainAndAStackedSetWithTheirValuesLabelsAndLegend() {
        ChartJs js = new ChartJs("RNHorizontalBarChart").props(ChartJs.withAxes(
                "data", map("xVals", new String[]{"Mon", "Tue", "Wed"}, "dataSets", new Object[]{
                        set("A", new double[]{10, 20, 30}, RED),
                        set("B", new Object[]{new double[]{1, 2}, new double[]{3, 4}, new double[]{5, 6}}, 0,
                                "stackLabels", new String[]{"low", "high"}, "colors", new int[]{GREEN, BLUE})})));
        HorizontalBarChart chart = js.chart();

        IBarDataSet a = chart.getData().getDataSetByIndex(0);
        IBarDataSet b = chart.getData().getDataSetByIndex(1);
        assertEquals(asList("A", RED, 20f), asList(a.getLabel(), a.getColor(), a.getEntryForIndex(1).getY()));
        // Entry 1 of B holds the two parts of its stack, 3 and 4, as separate values.
        assertArrayEquals(new float[]{3, 4}, b.getEntryForIndex(1).getYVals(), 0);
        assertEquals(asList(GREEN, BLUE), asList(b.getColor(0), b.getColor(1)));

        ChartJs.Drawn drawn = js.draw();
        // The legend texts expected are A, low and high, so the stacked set is listed by its
        // stackLabels; B is not among the texts checked.
        assertTrue(drawn.texts.containsAll(asList("10", "20", "30", "1", "2", "3", "4", "5", "6", "Mon", "Tue", "Wed", "A", "low", "high")));
        assertTrue(drawn.shapeColors.containsAll(asList(RED, GREEN, BLUE)));
    }

    @Test
    public void plainAndStackedSetsWithoutValuesAreEmpty() {
        // The stacked set S is declared by stackLabels alone and gets zero entries, just like the
        // plain set A.
        ChartJs js = new ChartJs("RNHorizontalBarChart").props("data", map("xVals", new String[]{"Mon"},
                "dataSets", new Object[]{map("label", "A"), map("label", "S", "stackLabels", new String[]{"low", "high"})}));
        HorizontalBarChart chart = js.chart();
        assertEquals(asList(0, 0), asList(chart.getData().getDataSetByIndex(0).getEntryCount(), chart.getData().getDataSetByIndex(1).getEntryCount()));
        // Passes as long as drawing the empty sets does not throw.
        js.draw();
    }
}
