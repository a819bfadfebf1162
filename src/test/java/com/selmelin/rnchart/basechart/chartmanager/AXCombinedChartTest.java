/*
 * Checks that one RNCombinedChart prop map yields a CombinedChart with a line layer and a bar
 * layer on one category axis, each with its own label, colour and values. Tests build the chart
 * through ChartJs.chart before they draw it. The middle test shows that empty sets in either
 * layer, including a stacked bar set, get zero entries and still draw. The last test only builds
 * the chart, to check that a defaultHighlight given while there is no data leaves nothing
 * highlighted.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selmelin.rnchart.basechart.ChartJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AXCombinedChartTest {

    @Test
    public void drawsTheLineAndTheBarLayerOnOneXAxisWithValuesLabelsAndLegend() {
        // withAxes wraps the data props; only the bar set has a valueFormatter with the k suffix,
        // which is why bar values are expected as 1k to 3k while the line values stay plain.
        ChartJs js = new ChartJs("RNCombinedChart").props(ChartJs.withAxes(
                "data", map("xVals", new String[]{"Mon", "Tue", "Wed"},
                        "lineData", map("dataSets", new Object[]{set("A", new double[]{7, 8, 9}, RED)}),
                        "barData", map("dataSets", new Object[]{set("B", new double[]{1, 2, 3}, BLUE,
                                "valueFormatter", map("positiveSuffix", "k"))}))));
        CombinedChart chart = js.chart();

        CombinedData data = chart.getData();
        ILineDataSet line = data.getLineData().getDataSetByIndex(0);
        IBarDataSet bar = data.getBarData().getDataSetByIndex(0);
        assertEquals(asList("A", RED, 8f), asList(line.getLabel(), line.getColor(), line.getEntryForIndex(1).getY()));
        assertEquals(asList("B", BLUE, 2f), asList(bar.getLabel(), bar.getColor(), bar.getEntryForIndex(1).getY()));
        // the axis keeps half a unit of room beyond the outer edges of the first and last bar
        float half = data.getBarData().getBarWidth() / 2;
        // With three categories at x 0 to 2 the bounds are -half - 0.5 and 2 + half + 0.5; for a
        // bar width of 0.85, half is 0.425 and the bounds come to -0.925 and 2.925.
        assertEquals(asList(-half - 0.5f, 2 + half + 0.5f), asList(chart.getXAxis().getAxisMinimum(), chart.getXAxis().getAxisMaximum()));

        ChartJs.Drawn drawn = js.draw();
        // Values from both layers, the shared x labels and both legend names must all appear in a
        // single draw.
        assertTrue(drawn.texts.containsAll(asList("7", "8", "9", "1k", "2k", "3k", "Mon", "Tue", "Wed", "A", "B")));
        assertTrue(drawn.shapeColors.containsAll(asList(RED, BLUE)));
    }

    @Test
    public void setsWithoutValuesAreEmptyLinesAndBars() {
        ChartJs js = new ChartJs("RNCombinedChart").props("data", map("xVals", new String[]{"Mon"},
                "lineData", map("dataSets", new Object[]{map("label", "A")}),
                "barData", map("dataSets", new Object[]{map("label", "B"), map("label", "S", "stackLabels", new String[]{"low", "high"})})));
        // The type argument lets chart() be read as a CombinedChart inline, without a typed local
        // variable.
        CombinedData data = js.<CombinedChart>chart().getData();
        assertEquals(asList(0, 0, 0), asList(data.getLineData().getDataSetByIndex(0).getEntryCount(),
                data.getBarData().getDataSetByIndex(0).getEntryCount(), data.getBarData().getDataSetByIndex(1).getEntryCount()));
        // Passes as long as drawing the empty line and bar layers does not throw.
        js.draw();
    }

    @Test
    public void aDefaultHighlightBeforeAnyDataHighlightsNothing() {
        // defaultHighlight points at x 0 of set 0, while the props carry no data at all.
        ChartJs js = new ChartJs("RNCombinedChart").props("parameter", map("defaultHighlight", map("x", 0, "dataSetIndex", 0)));
        // valuesToHighlight is false: the highlight is not applied when there is nothing to point
        // at.
        assertFalse(js.<CombinedChart>chart().valuesToHighlight());
    }
}
