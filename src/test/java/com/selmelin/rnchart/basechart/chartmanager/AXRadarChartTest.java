/*
 * Checks that RNRadarChart props build one web per data set, each with its own label, colour and
 * values. Drawing must label every point with its own formatted value, and also show the x labels
 * and the legend names. The second test puts a set with no values before a full one: the empty set
 * gets no entries, while the full set is still drawn in its colour.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.selmelin.rnchart.basechart.ChartJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AXRadarChartTest {

    @Test
    public void drawsOneWebPerSetLabellingEachPointWithItsOwnValue() {
        // The axes and the legend are enabled so that the x labels and legend names can be
        // expected among the drawn texts; the pt suffix marks which texts are formatted values.
        ChartJs js = new ChartJs("RNRadarChart").props(
                "data", map("xVals", new String[]{"Speed", "Power", "Range"}, "dataSets", new Object[]{
                        set("A", new double[]{10, 20, 30}, RED, "valueFormatter", map("positiveSuffix", "pt")),
                        set("B", new double[]{15, 25, 35}, BLUE, "valueFormatter", map("positiveSuffix", "pt"))}),
                "xAxis", map("enabled", true), "yAxis", map("enabled", true), "legend", map("enabled", true));
        RadarChart chart = js.chart();

        IRadarDataSet a = chart.getData().getDataSetByIndex(0);
        IRadarDataSet b = chart.getData().getDataSetByIndex(1);
        // Entry 1 of A is 20 and entry 2 of B is 35, following the order in which the values are
        // given.
        assertEquals(asList("A", RED, 20f), asList(a.getLabel(), a.getColor(), a.getEntryForIndex(1).getY()));
        assertEquals(asList("B", BLUE, 35f), asList(b.getLabel(), b.getColor(), b.getEntryForIndex(2).getY()));

        ChartJs.Drawn drawn = js.draw();
        // each point's value label is its own value, not the set's first one
        assertTrue(drawn.texts.containsAll(asList("10pt", "20pt", "30pt", "15pt", "25pt", "35pt", "Speed", "Power", "Range", "A", "B")));
        assertTrue(drawn.shapeColors.containsAll(asList(RED, BLUE)));
    }

    @Test
    public void aSetWithoutValuesIsAnEmptyWeb() {
        ChartJs js = new ChartJs("RNRadarChart").props("data", map("xVals", new String[]{"X", "Y", "Z"},
                "dataSets", new Object[]{map("label", "A"), set("B", new double[]{1, 2, 3}, BLUE)}));
        RadarChart chart = js.chart();
        assertEquals(asList(0, 3), asList(chart.getData().getDataSetByIndex(0).getEntryCount(), chart.getData().getDataSetByIndex(1).getEntryCount()));
        // BLUE among the drawn shape colours shows that the full set is drawn even beside an empty
        // one.
        assertTrue(js.draw().shapeColors.contains(BLUE));
    }
}
