/*
 * Checks that RNXPieChart props become an XPieChart with one ring per data set, using the
 * TWO_RINGS fixture across the tests. The tests cover each ring's own settings and drawn texts,
 * and a defaultHighlight that picks one slice of one ring and shows it in a balloon marker. They
 * also cover a highlight that names a ring that does not exist, and a ring with no values.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import com.github.mikephil.charting.sharechart.xpie.IXPieDataSet;
import com.github.mikephil.charting.sharechart.xpie.XPieChart;
import com.selmelin.rnchart.basechart.ChartJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AXXPieChartTest {

    /**
     * The inner ring sets holeRadiusPercent 0.5 and draws percents; the outer ring has one colour
     * for its two slices, a pt suffix, and entry labels drawn from its xVals.
     */
    private static final Object TWO_RINGS = map("dataSets", new Object[]{
            set("In", new double[]{1, 3}, 0, "xVals", new String[]{"N", "S"}, "colors", new int[]{RED, GREEN},
                    "holeRadiusPercent", 0.5, "drawPercentsEnabled", true),
            set("Out", new double[]{2, 6}, 0, "xVals", new String[]{"E", "W"}, "colors", new int[]{BLUE},
                    "valueFormatter", map("positiveSuffix", "pt"), "drawEntryLabelsEnabled", true)});

    @Test
    public void drawsOneRingPerSetWithValuesPercentsAndLabels() {
        ChartJs js = new ChartJs("RNXPieChart").props("data", TWO_RINGS, "legend", map("enabled", true));
        XPieChart chart = js.chart();

        IXPieDataSet in = chart.getData().getDataSetByIndex(0);
        IXPieDataSet out = chart.getData().getDataSetByIndex(1);
        // holeRadiusPercent 0.5 from the props is read back as 50 from getHoleRadius.
        assertEquals(asList("In", 50f, true, RED, GREEN), asList(in.getLabel(), in.getHoleRadius(), in.isDrawHoleEnabled(), in.getColor(0), in.getColor(1)));
        // Out sets no holeRadiusPercent and has no hole; its single BLUE is used for both slices,
        // and entry 1 sits at x 1 with the value 6.
        assertEquals(asList("Out", false, BLUE, BLUE, 1f, 6f), asList(out.getLabel(), out.isDrawHoleEnabled(), out.getColor(0), out.getColor(1),
                out.getEntryForIndex(1).getX(), out.getEntryForIndex(1).getY()));

        ChartJs.Drawn drawn = js.draw();
        // In's values 1 and 3 out of 4 appear as 25% and 75% with no decimals, unlike the pie
        // chart's 25.0%; Out's values carry the pt suffix and its labels are E and W.
        assertTrue(drawn.texts.containsAll(asList("1", "3", "25%", "75%", "2pt", "6pt", "E", "W")));
    }

    @Test
    public void defaultHighlightPicksThatSliceOfThatRingAndItsMarkerShowsIt() {
        // This colour is used only for the marker's x label, so textsIn can pick out exactly what
        // the marker wrote there.
        int xLabel = 0xff010101;
        ChartJs js = new ChartJs("RNXPieChart").props("data", TWO_RINGS,
                "parameter", map("defaultHighlight", map("x", 1, "dataSetIndex", 1)),
                "marker", map("type", "balloon", "xAxisLabelEnabled", true, "xAxisLabelColor", xLabel));
        XPieChart chart = js.chart();
        // Only the pair (1, 1) is highlighted; changing either number to 0 gives false.
        assertEquals(asList(true, false, false), asList(chart.needsHighlight(1, 1), chart.needsHighlight(1, 0), chart.needsHighlight(0, 1)));

        ChartJs.Drawn drawn = js.draw();
        // The marker's x label is W, the label of slice 1 in ring Out, and nothing else is drawn
        // in that colour.
        assertEquals(singletonList("W"), drawn.textsIn(xLabel));
        // the slice's value row, besides its value label
        assertEquals(2, Collections.frequency(drawn.texts, "6pt"));
    }

    @Test
    public void aDefaultHighlightOfAMissingRingHighlightsNothingAndARingWithoutValuesIsEmpty() {
        // Ring index 2 is beyond the two rings in TWO_RINGS, so nothing is highlighted.
        ChartJs js = new ChartJs("RNXPieChart").props("data", TWO_RINGS, "parameter", map("defaultHighlight", map("x", 0, "dataSetIndex", 2)));
        assertFalse(js.<XPieChart>chart().valuesToHighlight());

        // js is reused for a second, separate chart whose only ring has a label and no values.
        js = new ChartJs("RNXPieChart").props("data", map("dataSets", new Object[]{map("label", "In")}));
        assertEquals(0, js.<XPieChart>chart().getData().getDataSetByIndex(0).getEntryCount());
        // Passes as long as drawing the empty ring does not throw.
        js.draw();
    }
}
