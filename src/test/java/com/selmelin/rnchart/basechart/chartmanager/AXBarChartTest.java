/*
 * Checks that the shared two-set fixture from ChartJs.twoSetProps becomes a grouped BarChart, and
 * that drawing it paints the expected texts and colours. Each test builds the chart with chart()
 * first, reads the data back, and only then calls draw, which returns the texts and shape colours
 * that were painted. The second test only checks that a plain set and a stacked set without values
 * come out empty and still draw.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.selmelin.rnchart.basechart.ChartJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AXBarChartTest {

    @Test
    public void drawsGroupedBarsCentredOnTheirIndexWithValuesLabelsAndLegend() {
        ChartJs js = new ChartJs("RNBarChart").props(ChartJs.twoSetProps());
        BarChart chart = js.chart();

        IBarDataSet a = chart.getData().getDataSetByIndex(0);
        IBarDataSet b = chart.getData().getDataSetByIndex(1);
        assertEquals(asList("A", RED, "B", BLUE), asList(a.getLabel(), a.getColor(), b.getLabel(), b.getColor()));
        // two sets of width 0.85 do not fit one x unit: each bar is 0.99 / 2 - 0.03 wide, A left and B right of x = 1
        assertEquals(0.465f, chart.getData().getBarWidth(), 1e-6f);
        BarEntry a1 = a.getEntryForIndex(1);
        BarEntry b1 = b.getEntryForIndex(1);
        // getBarXindex still reports category 1 for both entries while getX holds the shifted
        // position, so grouping moves the bars without changing which label they belong to.
        assertEquals(asList(1f, -2.25f, 1f, 5f), asList(a1.getBarXindex(), a1.getY(), b1.getBarXindex(), b1.getY()));
        assertEquals(1f, (a1.getX() + b1.getX()) / 2, 1e-5f);
        assertTrue(a1.getX() < b1.getX());

        ChartJs.Drawn drawn = js.draw();
        // The list mixes formatted values from the fixture with x labels and legend names, so a
        // failure here can come from the formatter, the axis or the legend.
        assertTrue(drawn.texts.containsAll(asList("1.50%", "-2.25", "3.00%", "4", "5", "6", "Mon", "Tue", "Wed", "A", "B")));
        assertTrue(drawn.shapeColors.containsAll(asList(RED, BLUE)));
    }

    @Test
    public void plainAndStackedSetsWithoutValuesAreEmpty() {
        // Set S gives only stackLabels and no values, yet it is still built as a set, with zero
        // entries like the plain one.
        ChartJs js = new ChartJs("RNBarChart").props("data", map("xVals", new String[]{"Mon"},
                "dataSets", new Object[]{map("label", "A"), map("label", "S", "stackLabels", new String[]{"low", "high"})}));
        BarChart chart = js.chart();
        assertEquals(asList(0, 0), asList(chart.getData().getDataSetByIndex(0).getEntryCount(), chart.getData().getDataSetByIndex(1).getEntryCount()));
        // There is no assertion here: the test passes as long as drawing the empty sets does not
        // throw.
        js.draw();
    }
}
