/*
 * Tests how MarketYAxisRenderer fills an axis's label values for a given min and max. entries()
 * runs computeAxis on a new renderer bound to the chart's left transformer. It then copies the
 * first mEntryCount values, because mEntries can be longer than the count in use. The last test
 * compares against the library's plain YAxisRenderer.
 */
package com.github.mikephil.charting.sharechart.extend;

import static org.junit.Assert.assertArrayEquals;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MarketYAxisRendererTest {

    private final MarketChart chart = new MarketChart(RuntimeEnvironment.getApplication());

    private float[] entries(MarketYAxis axis, float min, float max) {
        new MarketYAxisRenderer(chart, chart.getViewPortHandler(), axis, chart.getTransformer(YAxis.AxisDependency.LEFT))
                .computeAxis(min, max, false);
        return Arrays.copyOf(axis.mEntries, axis.mEntryCount);
    }

    @Test
    public void showsMaximumBaseAndMinimum() {
        MarketYAxis axis = new MarketYAxis();
        axis.setBaseValue(100);
        axis.setShowBaseValueAndMaxmin(true);

        // With the base and min/max option on, three labels are expected, top down: maximum 120,
        // base 100, minimum 90.
        assertArrayEquals(new float[]{120, 100, 90}, entries(axis, 90, 120), 0);
    }

    @Test
    public void baseZeroMakesTheRangeSymmetric() {
        MarketYAxis axis = new MarketYAxis();
        axis.setBaseValue(0);
        axis.setShowBaseValueAndMaxmin(true);

        // For -5..3 around base 0, the larger distance, 5, is used on both sides, which gives 5, 0
        // and -5.
        assertArrayEquals(new float[]{5, 0, -5}, entries(axis, -5, 3), 0);
    }

    @Test
    public void baseValueAloneStepsFromTheMinimumThroughTheBase() {
        MarketYAxis axis = new MarketYAxis();
        axis.setBaseValue(100);
        axis.setLabelCount(2);

        // With only a base set, labels step by 5 from the minimum 90, land on the base 100, and go
        // on to 110, past the maximum 104.
        assertArrayEquals(new float[]{90, 95, 100, 105, 110}, entries(axis, 90, 104), 0.001f);
    }

    @Test
    public void withoutABaseValueTheUsualLabelsAreKept() {
        YAxis plain = new YAxis();
        // The stock renderer's labels for 3..47 are the reference that a MarketYAxis without a
        // base value must match.
        new YAxisRenderer(chart.getViewPortHandler(), plain, null).computeAxis(3, 47, false);

        assertArrayEquals(Arrays.copyOf(plain.mEntries, plain.mEntryCount), entries(new MarketYAxis(), 3, 47), 0);
    }
}
