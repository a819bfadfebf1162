/*
 * Checks that RNScatterChart props give a ScatterChart in which each set keeps its label, its
 * colour and the shape named by its scatterShape string. Drawing must then show the values, the x
 * labels and the legend names.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.selmelin.rnchart.basechart.ChartJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AXScatterChartTest {

    @Test
    public void drawsEachSetsPointsInItsShapeWithValuesLabelsAndLegend() {
        ChartJs js = new ChartJs("RNScatterChart").props(ChartJs.withAxes(
                "data", map("xVals", new String[]{"Mon", "Tue", "Wed"}, "dataSets", new Object[]{
                        set("A", new double[]{3.5, 7, 1}, RED, "scatterShape", "circle"),
                        set("B", new double[]{2, 4, 6}, BLUE, "scatterShape", "square")})));
        ScatterChart chart = js.chart();

        ScatterDataSet a = (ScatterDataSet) chart.getData().getDataSetByIndex(0);
        ScatterDataSet b = (ScatterDataSet) chart.getData().getDataSetByIndex(1);
        assertEquals(asList("A", RED, ScatterChart.ScatterShape.CIRCLE, 1f, 7f),
                asList(a.getLabel(), a.getColor(), a.getScatterShape(), a.getEntryForIndex(1).getX(), a.getEntryForIndex(1).getY()));
        assertEquals(asList("B", BLUE, ScatterChart.ScatterShape.SQUARE), asList(b.getLabel(), b.getColor(), b.getScatterShape()));

        ChartJs.Drawn drawn = js.draw();
        // Set B's value 4 alone would supply the expected "4", so this list does not check how A's
        // 3.5 is printed.
        assertTrue(drawn.texts.containsAll(asList("4", "7", "1", "2", "6", "Mon", "Tue", "Wed", "A", "B")));
        assertTrue(drawn.shapeColors.containsAll(asList(RED, BLUE)));
    }
}
