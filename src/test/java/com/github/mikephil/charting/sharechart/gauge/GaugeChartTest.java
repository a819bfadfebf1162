/*
 * Tests GaugeChart drawing and tap highlighting on an 800x600 view. gauge() adds two colour
 * ranges, colours the data set blue, and installs a listener that logs each selection into events
 * and keeps the last Highlight. draw() renders onto a canvas and returns its Robolectric shadow,
 * whose path history comes in draw order: the two ranges, then the pointer. Touches are sent as
 * single MotionEvents, and tests then check the logged events, the highlight's draw position and
 * the lines drawn afterwards.
 */
package com.github.mikephil.charting.sharechart.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.sharechart.gauge.data.GaugeData;
import com.github.mikephil.charting.sharechart.gauge.data.GaugeDataSet;
import com.github.mikephil.charting.sharechart.gauge.data.GaugeEntry;
import com.github.mikephil.charting.utils.MPPointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GaugeChartTest {

    /** Selections the chart reports: the selected value, or "none". */
    private final List<String> events = new ArrayList<>();
    /**
     * Highlight from the last onValueSelected call; stays null if nothing was ever selected.
     */
    private Highlight selected;

    /** An 800x600 gauge (0..100 over 180°) with a red 30 and a green 70 range, showing the given data. */
    private GaugeChart gauge(GaugeDataSet set) {
        GaugeChart chart = new GaugeChart(RuntimeEnvironment.getApplication());
        // Ranges are added in order with their share of the scale, so red covers 30 of 100, which
        // is 54° of the 180° arc, from 180° to 234°.
        chart.getGaugeAxis().addRange(Color.RED, 30);
        chart.getGaugeAxis().addRange(Color.GREEN, 70);
        set.setColor(Color.BLUE);
        chart.setData(new GaugeData(set));
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The entry's y is logged as a float string, so a value of 50 shows as "50.0".
                events.add(String.valueOf(e.getY()));
                selected = h;
            }

            @Override
            public void onNothingSelected() {
                events.add("none");
            }
        });
        // Layout fixes the centre and radius that every test reads back to aim its touches and
        // checks.
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 600);
        return chart;
    }

    private static ShadowCanvas draw(GaugeChart chart) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return Shadows.shadowOf(canvas);
    }

    private static boolean touch(GaugeChart chart, int action, float x, float y) {
        // Down time and event time are both 0. The return value is whether the chart consumed the
        // event.
        return chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static RectF bounds(ShadowCanvas canvas, int path) {
        RectF r = new RectF();
        // Exact bounds of the n-th path recorded on the shadow canvas, counted from 0 in draw
        // order.
        canvas.getDrawnPath(path).computeBounds(r, true);
        return r;
    }

    @Test
    public void drawsTheRangesAlongTheArcAndThePointerAtTheValue() {
        GaugeChart chart = gauge(new GaugeDataSet(50, "speed"));
        ShadowCanvas canvas = draw(chart);
        MPPointF c = chart.getCircelCenter();
        float r = chart.getRadius();

        // Exactly three paths are drawn: one per range and one for the pointer.
        assertEquals(3, canvas.getPathPaintHistoryCount());
        // The ranges are bands from the hole out, left to right along the upper half circle:
        // red 30% (180°..234°), then green 70%.
        float hole = chart.getCircleHoleBox().width() / 2f;
        assertEquals(Color.RED, canvas.getDrawnPathPaint(0).getColor());
        assertEquals(Color.GREEN, canvas.getDrawnPathPaint(1).getColor());
        RectF red = bounds(canvas, 0);
        RectF green = bounds(canvas, 1);
        assertEquals(c.x - r, red.left, 1);
        // The red band's right edge is its inner corner at 234°. cos 234° is about -0.588, so the
        // edge sits at c.x - 0.588 × hole radius, to the right of the outer corner at c.x - 0.588
        // × r.
        assertEquals(c.x + hole * Math.cos(Math.toRadians(234)), red.right, 1);
        assertEquals(c.x + r, green.right, 1);
        // The pointer, in the data set's colour, points straight up at 50.
        assertEquals(Color.BLUE, canvas.getDrawnPathPaint(2).getColor());
        RectF pointer = bounds(canvas, 2);
        // 50 is half of 0..100, so the angle is 270°, straight up, and the pointer is centred on
        // c.x.
        assertEquals(c.x, pointer.centerX(), 1);
        // The pointer reaches higher than 0.8 r above the centre and stays narrower than 0.1 r.
        assertTrue(pointer.top < c.y - r * 0.8f && pointer.width() < r * 0.1f);
    }

    @Test
    public void touchOnThePointerSelectsTheValueUntilLifted() {
        GaugeChart chart = gauge(new GaugeDataSet(50, "speed"));
        MPPointF c = chart.getCircelCenter();
        float r = chart.getRadius();

        // The touch lands on the pointer at 0.8 r above the centre. The chart must consume it and
        // report the value 50.
        assertTrue(touch(chart, MotionEvent.ACTION_DOWN, c.x, c.y - r * 0.8f));
        assertEquals(Collections.singletonList("50.0"), events);
        // The highlight sits on the arc at the value, and a line is drawn from the centre to it.
        assertEquals(c.x, selected.getDrawX(), 0.5f);
        // The highlight is placed on the arc at full radius, not at the touched point.
        assertEquals(c.y - r, selected.getDrawY(), 0.5f);
        ShadowCanvas.LinePaintHistoryEvent line = draw(chart).getDrawnLine(0);
        assertEquals(c.x, line.startX, 0.5f);
        assertEquals(c.y, line.startY, 0.5f);
        assertEquals(c.y - r, line.stopY, 0.5f);

        // Lifting the finger ends the selection: "none" is logged second and no highlight is left.
        touch(chart, MotionEvent.ACTION_UP, c.x, c.y - r * 0.8f);
        assertEquals("none", events.get(1));
        assertFalse(chart.valuesToHighlight());
    }

    @Test
    public void valueAboveTheMaximumRestsAtTheEndOfTheArc() {
        // 150 is above the axis maximum of 100, so the pointer is expected at the arc's end, 0°,
        // pointing right.
        GaugeChart chart = gauge(new GaugeDataSet(150, "speed"));
        MPPointF c = chart.getCircelCenter();
        float r = chart.getRadius();

        RectF pointer = bounds(draw(chart), 2);
        assertEquals(c.y, pointer.centerY(), 1);
        // A horizontal pointer to the right: centred on c.y, reaching past 0.8 r right, starting
        // no more than 0.1 r left of the centre.
        assertTrue(pointer.right > c.x + r * 0.8f && pointer.left > c.x - r * 0.1f);

        // Touching the pointer's right end selects it, with the highlight at the arc's end (c.x +
        // r, c.y).
        touch(chart, MotionEvent.ACTION_DOWN, pointer.right, c.y);
        assertEquals(c.x + r, selected.getDrawX(), 0.5f);
        assertEquals(c.y, selected.getDrawY(), 0.5f);
    }

    @Test
    public void withoutAValueThePointerRestsAtTheStartAndATouchSelectsNothing() {
        GaugeChart chart = gauge(new GaugeDataSet(new ArrayList<GaugeEntry>(), "speed"));
        MPPointF c = chart.getCircelCenter();
        float r = chart.getRadius();

        RectF pointer = bounds(draw(chart), 2);
        // With no entry, the pointer lies at the start, extending left from the centre.
        assertTrue(pointer.left < c.x - r * 0.8f && pointer.right < c.x + r * 0.1f);

        touch(chart, MotionEvent.ACTION_DOWN, c.x, c.y - r * 0.8f);
        // The same touch that selects 50 in other tests now only reports that nothing is selected.
        assertEquals(Collections.singletonList("none"), events);
    }

    @Test
    public void touchesPassThroughWhenTapHighlightingIsOff() {
        GaugeChart chart = gauge(new GaugeDataSet(50, "speed"));
        chart.setHighlightPerTapEnabled(false);

        // A false return means the chart left the event unconsumed, and no listener call is made.
        assertFalse(touch(chart, MotionEvent.ACTION_DOWN, 400, 300));
        assertTrue(events.isEmpty());
    }

    /**
     * xhdpi sets a density of 2, so dp and pixel widths differ by a factor of two.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void theHighlightLineIsAsWideAsTheSetsLineWidthInPixels() {
        GaugeChart chart = gauge(new GaugeDataSet(50, "speed"));
        MPPointF c = chart.getCircelCenter();
        // The touch sets a highlight, so the next draw includes its line.
        touch(chart, MotionEvent.ACTION_DOWN, c.x, c.y - chart.getRadius() * 0.8f);
        // 0.5 dp, 1 px at density 2
        assertEquals(1f, draw(chart).getDrawnLine(0).paint.getStrokeWidth(), 0.01f);
    }
}
