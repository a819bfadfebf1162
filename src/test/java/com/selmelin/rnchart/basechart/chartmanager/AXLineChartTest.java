/*
 * Checks that the shared props from ChartJs.twoSetProps become a LineChart with one line per set,
 * each keeping its label, colour and values. Drawing must then show the formatted values, the x
 * labels and the legend names. The second test shows that a set given only a label is built as an
 * empty line that still draws.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selmelin.rnchart.basechart.ChartJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AXLineChartTest {

    @Test
    public void drawsOneLinePerDataSetWithItsValuesLabelsAndLegend() {
        ChartJs js = new ChartJs("RNLineChart").props(ChartJs.twoSetProps());
        LineChart chart = js.chart();

        assertEquals(2, chart.getData().getDataSetCount());
        ILineDataSet a = chart.getData().getDataSetByIndex(0);
        ILineDataSet b = chart.getData().getDataSetByIndex(1);
        // Entry 1 of A sits at x 1, the index of its category, and holds the fixture's value of
        // -2.25.
        assertEquals(asList("A", RED, 1f, -2.25f), asList(a.getLabel(), a.getColor(), a.getEntryForIndex(1).getX(), a.getEntryForIndex(1).getY()));
        assertEquals(asList("B", BLUE, 6f), asList(b.getLabel(), b.getColor(), b.getEntryForIndex(2).getY()));

        ChartJs.Drawn drawn = js.draw();
        // The bar chart test expects the same list from twoSetProps, so any change to that fixture
        // has to keep both tests in step.
        assertTrue(drawn.texts.containsAll(asList("1.50%", "-2.25", "3.00%", "4", "5", "6", "Mon", "Tue", "Wed", "A", "B")));
        assertTrue(drawn.shapeColors.containsAll(asList(RED, BLUE)));
    }

    @Test
    public void aSetWithoutValuesIsAnEmptyLine() {
        ChartJs js = new ChartJs("RNLineChart").props("data", map("xVals", new String[]{"Mon"}, "dataSets", new Object[]{map("label", "A")}));
        assertEquals(0, js.<LineChart>chart().getData().getDataSetByIndex(0).getEntryCount());
        // Passes as long as drawing the empty line does not throw.
        js.draw();
    }
}
