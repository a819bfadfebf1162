/*
 * Tests XPieChart, which draws several data sets as concentric rings. chart() builds two rings,
 * optionally sets a marker of a named type, and installs a listener that logs "ring/label" or
 * "none". draw() records every bitmap the chart puts on the canvas, with its position, while still
 * drawing it, and returns the canvas shadow for the text history. Tests rely on the first recorded
 * bitmap being the slice layer and, after a tap, the second one being the marker. Taps are a down
 * and an up at the same spot, 10 ms apart.
 */
package com.github.mikephil.charting.sharechart.xpie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.sharechart.extend.XPieChartMarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XPieChartTest {

    /** Value text "ring:value", as the app's formatter gives per data set. */
    private static final IValueFormatter RING_VALUE = new IValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler h) {
            // The ring index before the value lets a test tell which ring drew a text. For
            // example, value 3 in ring 0 reads "0:3".
            return dataSetIndex + ":" + (int) value;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, int stackIndex, ViewPortHandler h) {
            // The stacked variant ignores stackIndex and uses the same text.
            return getFormattedValue(value, entry, dataSetIndex, h);
        }
    };

    private final List<String> events = new ArrayList<>();
    /** Bitmaps the chart put on the canvas and where. */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Runs parallel to bitmaps: index i holds {left, top} for bitmaps.get(i).
     */
    private final List<float[]> bitmapAt = new ArrayList<>();

    private static XPieDataSet ring(String name, int hole, float... values) {
        List<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            PieEntry e = new PieEntry(values[i], name + i);
            e.setX(i); // as the app builds them: x is the slice index
            entries.add(e);
        }
        XPieDataSet set = new XPieDataSet(entries, name);
        // Slice i takes colour i, so the third slice of each ring, such as B2, is blue.
        set.setColors(Color.RED, Color.GREEN, Color.BLUE);
        set.setDrawHoleEnabled(true);
        // The hole radius is a percentage of the ring's radius, which the value-placement test
        // uses as 0.6 and 0.5.
        set.setHoleRadius(hole);
        set.setValueFormatter(RING_VALUE);
        return set;
    }

    /** Ring 0 (outer, hole 60%): A0=1, A1=3. Ring 1 (inner, hole 50%): B0=1, B1=1, B2=2. */
    private XPieChart chart(String markerType) {
        XPieChart chart = new XPieChart(RuntimeEnvironment.getApplication());
        chart.getLegend().setEnabled(false);
        // List order gives the data set index: A is ring 0, the outer ring, and B is ring 1.
        chart.setData(new XPieData(Arrays.<IXPieDataSet>asList(ring("A", 60, 1, 3), ring("B", 50, 1, 1, 2))));
        // null leaves the chart without a marker, so only value texts are drawn.
        if (markerType != null) {
            chart.setChartMarkerView(new XPieChartMarkerView(RuntimeEnvironment.getApplication(), markerType));
        }
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                events.add(h.getDataSetIndex() + "/" + ((PieEntry) e).getLabel());
            }

            @Override
            public void onNothingSelected() {
                events.add("none");
            }
        });
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 600);
        return chart;
    }

    private ShadowCanvas draw(XPieChart chart) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                bitmaps.add(bitmap);
                bitmapAt.add(new float[]{left, top});
                // Calling super keeps the draw going, so the shadow canvas records the bitmap as
                // well.
                super.drawBitmap(bitmap, left, top, paint);
            }
        };
        chart.draw(canvas);
        return Shadows.shadowOf(canvas);
    }

    /** Shapes drawn into the slice layer, the first bitmap the chart puts on its canvas. */
    private int sliceShapes() {
        String layer = Shadows.shadowOf(bitmaps.get(0)).getDescription();
        // Splitting on "\nPath " with limit -1 keeps trailing empty pieces, so pieces minus one
        // equals the number of path entries. For example, five paths give six pieces.
        return layer.split("\nPath ", -1).length - 1;
    }

    /** Taps the middle of ring 1's slice B2 (value 2 of 4: 180°..360° from the top, so left of the centre). */
    private static void tapB2(XPieChart chart) {
        MPPointF c = chart.getCenterCircleBox();
        // Ring 1 holds 1, 1 and 2 of a total of 4, so B2 covers 180°..360° from the top. A point
        // directly left of the centre at 0.75 of ring 1's radius falls between its 50% hole and
        // its edge, inside B2.
        tap(chart, c.x - chart.getPieRadius(1) * 0.75f, c.y);
    }

    private static void tap(XPieChart chart, float x, float y) {
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void drawsEachRingsSlicesAndValuesInsideThatRing() {
        XPieChart chart = chart(null);
        ShadowCanvas canvas = draw(chart);
        MPPointF c = chart.getCenterCircleBox();

        // Two slices in ring 0 plus three in ring 1 give five paths.
        assertEquals(5, sliceShapes());
        // The slice layer is placed at the canvas's left edge.
        assertEquals(0f, bitmapAt.get(0)[0], 0);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent t = canvas.getDrawnTextEvent(i);
            values.add(t.text);
            int ring = t.text.charAt(0) - '0';
            double distance = Math.hypot(t.x - c.x, t.y - c.y);
            float outer = chart.getPieRadius(ring);
            // Each value must lie inside its own ring: beyond its hole (0.6 of the radius for ring
            // 0, 0.5 for ring 1) and within its outer radius.
            assertTrue(t.text + " at " + distance, distance > outer * (ring == 0 ? 0.6f : 0.5f) && distance < outer);
        }
        // Values are drawn ring by ring, and slice by slice within each ring.
        assertEquals(Arrays.asList("0:1", "0:3", "1:1", "1:1", "1:2"), values);
    }

    @Test
    public void tapOnASliceHighlightsThatRingsEntryAndItsMarkerShowsLabelValueAndPercent() {
        XPieChart chart = chart("balloon");
        tapB2(chart);
        assertEquals(Collections.singletonList("1/B2"), events);

        ShadowCanvas canvas = draw(chart);
        int n = canvas.getTextHistoryCount();
        // The marker's three rows are the last three texts drawn in the frame.
        List<String> marker = Arrays.asList(canvas.getDrawnTextEvent(n - 3).text,
                canvas.getDrawnTextEvent(n - 2).text, canvas.getDrawnTextEvent(n - 1).text);
        // The rows are the label, the formatted value and the percentage: 2 of 4 is 50.0%.
        assertEquals(Arrays.asList("B2", "1:2", "50.0%"), marker);
        // Rows go down the marker, drawn in the slice's colour.
        assertTrue(canvas.getDrawnTextEvent(n - 1).y > canvas.getDrawnTextEvent(n - 3).y);
        assertEquals(Color.BLUE, canvas.getDrawnTextEvent(n - 1).paint.getColor());
    }

    @Test
    public void aHighlightedSliceIsDrawnOnceAsTheHighlightedOne() {
        XPieChart chart = chart(null);
        tapB2(chart);
        draw(chart);

        // Only slice index 2 in ring 1 needs highlighting; the same index in ring 0 does not.
        assertTrue(chart.needsHighlight(2, 1));
        assertFalse(chart.needsHighlight(2, 0));
        // Five slices, five shapes: the highlighted slice is not also drawn plain under its highlight.
        assertEquals(5, sliceShapes());
    }

    @Test
    public void tapOutsideTheOuterRingSelectsNothing() {
        XPieChart chart = chart("balloon");
        MPPointF c = chart.getCenterCircleBox();
        // 5 px above the outer ring's edge lies outside every ring.
        tap(chart, c.x, c.y - chart.getPieRadius(0) - 5);

        assertEquals(Collections.singletonList("none"), events);
        int texts = draw(chart).getTextHistoryCount();
        // Only the five value texts appear, so no marker was drawn after the empty selection.
        assertEquals(5, texts); // the values only, no marker
    }

    @Test
    public void rectangleMarkerIsPinnedToTheTopOnTheSideAwayFromTheSlice() {
        XPieChart chart = chart("rectangle");
        tapB2(chart);
        draw(chart);

        // The second bitmap put on the canvas is the marker, after the slice layer.
        Bitmap marker = bitmaps.get(1);
        float[] at = bitmapAt.get(1);
        ViewPortHandler port = chart.getViewPortHandler();
        // B2 lies left of the centre, so the marker goes to the right half of the content.
        assertTrue(at[0] > port.getContentCenter().x);
        // The marker's right edge must be within 3 px of the content's right edge, and its top
        // within 3 px of the content's top.
        assertEquals(port.contentRight(), at[0] + marker.getWidth(), 3);
        assertEquals(port.contentTop(), at[1], 3);
    }
}
