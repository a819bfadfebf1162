/*
 * Tests MarketChart, which draws CombinedData plus a separate k-line set on the same axes. The
 * first test lays the chart out at 800x600 and draws onto a canvas whose drawRect and drawPath
 * log, in order, what shape was drawn in which colour, collapsing back-to-back repeats. That
 * canvas also keeps the bounds of the blue k-line path. The second test checks axis maxima without
 * laying the chart out. The k-line should raise the left axis, and right-axis bar data alone
 * should set the right axis.
 */
package com.github.mikephil.charting.sharechart.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketChartRendererTest {

    /**
     * Builds one line set with x equal to the array index. Circles and value text are turned off,
     * so the line appears in the draw log as path runs only.
     */
    private static LineData line(int color, float... ys) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < ys.length; i++) {
            entries.add(new Entry(i, ys[i]));
        }
        LineDataSet set = new LineDataSet(entries, "line");
        set.setColor(color);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        return new LineData(set);
    }

    @Test
    public void drawsBarsThenLinesThenTheKLineOnTheSameAxes() {
        MarketChart chart = new MarketChart(RuntimeEnvironment.getApplication());
        chart.getLegend().setEnabled(false);
        List<BarEntry> bars = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            bars.add(new BarEntry(i, i + 1));
        }
        BarDataSet barSet = new BarDataSet(bars, "volume");
        barSet.setColor(Color.RED);
        barSet.setDrawValues(false);
        CombinedData data = new CombinedData();
        data.setData(new BarData(Collections.<IBarDataSet>singletonList(barSet)));
        data.setData(line(Color.GREEN, 2, 3, 2, 3));
        // The k-line is given apart from the CombinedData, and its 7..10 values lie above every
        // bar (1..4) and green line (2..3) value.
        chart.setKlineData(line(Color.BLUE, 8, 10, 9, 7)); // above every bar and line value
        chart.setData(data);
        // Measuring and laying out gives the viewport a content rect, which both drawing and the
        // final containment check need.
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 600);

        List<String> drawn = new ArrayList<>();
        RectF kline = new RectF();
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                record("bar", paint);
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                record("line", paint);
                // Only the blue path's bounds are kept. computeBounds with exact set to true
                // measures the curve itself, not its control points.
                if (paint.getColor() == Color.BLUE) {
                    path.computeBounds(kline, true);
                }
            }

            private void record(String what, Paint paint) {
                // Any colour other than the three data colours is logged as "other", so such draws
                // also break up runs.
                String name = what + (paint.getColor() == Color.RED ? " red" : paint.getColor() == Color.GREEN ? " green"
                        : paint.getColor() == Color.BLUE ? " blue" : " other");
                // Consecutive equal names collapse, so the four red bars log a single "bar red"
                // and the log shows the order of the runs.
                if (drawn.isEmpty() || !drawn.get(drawn.size() - 1).equals(name)) {
                    drawn.add(name);
                }
            }
        };
        chart.draw(canvas);

        // Exactly three runs are expected. Any other rect or path drawn between them would add an
        // entry and fail the test.
        assertEquals(Arrays.asList("bar red", "line green", "line blue"), drawn);
        RectF content = chart.getViewPortHandler().getContentRect();
        // The k-line must stay inside the content rect and cover more than a quarter of its
        // height, so its values were scaled onto the shared axes.
        assertTrue("K-line " + kline + " in " + content, content.contains(kline) && kline.height() > content.height() / 4);
    }

    @Test
    public void theKLineCountsOnlyOnTheAxisOfItsOwnDataSets() {
        MarketChart chart = new MarketChart(RuntimeEnvironment.getApplication());
        // The bars peak at 53.9 and are put on the right axis, apart from the k-line.
        BarDataSet volume = new BarDataSet(Arrays.asList(new BarEntry(0, 20), new BarEntry(1, 53.9f)), "volume");
        volume.setAxisDependency(YAxis.AxisDependency.RIGHT);
        CombinedData data = new CombinedData();
        data.setData(new BarData(Collections.<IBarDataSet>singletonList(volume)));
        chart.setKlineData(line(Color.BLUE, 100, 118));
        chart.setData(data);

        // The k-line set keeps the library's default LEFT dependency, so its 118 must fit under
        // the left axis maximum.
        assertTrue(chart.getAxisLeft().getAxisMaximum() >= 118);
        // A right maximum below 60 shows the k-line's 100..118 did not widen the right axis, which
        // only the volume bars (up to 53.9) set.
        assertTrue("right axis up to " + chart.getAxisRight().getAxisMaximum(), chart.getAxisRight().getAxisMaximum() < 60);
    }
}
