/*
 * Tests the ScopeView attached to a LineChart: a band over an overview line under the chart, whose
 * handles and body are dragged to zoom and pan the chart. Setup builds a 21-point line, lays the
 * chart out at 800x600 and draws once. draw() keeps the overview bitmap's rect and returns the
 * last rect drawn, taken as the band. drag() sends down, moves and up at the scope's centre
 * height, a second apart, so the gesture is slow and does not fling.
 */
package com.github.mikephil.charting.sharechart.scope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScopeViewTest {

    private LineChart chart;
    private ScopeView scope;
    private ViewPortHandler port;
    private RectF overview;
    /**
     * Event clock shared by every drag, so event times keep increasing across gestures within a
     * test.
     */
    private long time;

    @Before
    public void lineChartWithScopeView() {
        chart = new LineChart(RuntimeEnvironment.getApplication());
        scope = new ScopeView();
        scope.setEnabled(true);
        chart.setScopeView(scope);
        List<Entry> entries = new ArrayList<>();
        // Points x = 0..20 with y = i % 5, so y repeats 0..4.
        for (int i = 0; i <= 20; i++) {
            entries.add(new Entry(i, i % 5));
        }
        chart.setData(new LineData(new LineDataSet(entries, "price")));
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 600);
        port = chart.getViewPortHandler();
        // The first draw fills overview, so the first test can check the overview's place before
        // any drag.
        draw();
    }

    /** Draws the chart and returns the band the scope view drew last, keeping the overview line's place. */
    private RectF draw() {
        // Reset so that a frame without a drawBitmap call leaves overview null.
        overview = null;
        RectF band = new RectF();
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                overview = new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
            }

            @Override
            public void drawRect(RectF rect, Paint paint) {
                // Each drawRect overwrites the previous one, so the returned band is the last rect
                // in the frame.
                band.set(rect);
            }
        };
        chart.draw(canvas);
        return band;
    }

    /** Drags slowly (no fling) from one x to the next, at the height of the scope view. */
    private void drag(float... xs) {
        // Touches at the scope's vertical centre land on the scope, not on the chart content.
        float y = scope.getContent().centerY();
        chart.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            // 1000 ms between events keeps the drag speed low.
            time += 1000;
            chart.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        time += 1000;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
    }

    @Test
    public void draggingAHandleNarrowsTheBandAndZoomsTheChartToIt() {
        // Before any drag the band spans the whole content under the chart, over the overview line.
        RectF content = scope.getContent();
        assertNotNull(overview);
        assertEquals(content.left, overview.left, 0.5f);
        assertEquals(content.top, overview.top, 0.5f);
        float left = port.contentLeft();
        float width = port.contentWidth();

        // Drags the left handle 200 px right in two steps.
        drag(left, left + 100, left + 200);

        // The visible share becomes (width - 200) / width, so the scale is its inverse. For
        // example, a content width of 700 gives 700 / 500 = 1.4 and a translation of -280.
        float scale = width / (width - 200);
        assertEquals(scale, port.getScaleX(), 0.001f);
        assertEquals(-200 * scale, port.getTransX(), 0.5f);
        RectF band = draw();
        assertEquals(left + 200, band.left, 0.5f);
        assertEquals(port.contentRight(), band.right, 0.5f);
        assertEquals(content.top, band.top, 0.5f);
    }

    @Test
    public void draggingTheBandMovesItWithItsWidthUpToTheEdge() {
        float left = port.contentLeft();
        // Pulls the right handle in until the band spans left..left+300.
        drag(port.contentRight(), left + 300); // right handle in: band left..left+300
        draw();

        // A 100 px drag inside the band moves it to left+100..left+400, keeping its 300 px width.
        drag(left + 150, left + 250);
        RectF band = draw();
        assertEquals(left + 100, band.left, 0.5f);
        assertEquals(left + 400, band.right, 0.5f);
        // Panning by 100 content pixels moves the chart by 100 times the current scale.
        assertEquals(-100 * port.getScaleX(), port.getTransX(), 0.5f);

        // A 450 px drag left would push the band past the content's left edge. The band stops at
        // the edge and keeps its width of 300.
        drag(left + 250, left - 200);
        band = draw();
        assertEquals(left, band.left, 0.5f);
        assertEquals(left + 300, band.right, 0.5f);
    }

    @Test
    public void aTouchBesideTheBandMovesNothing() {
        float left = port.contentLeft();
        drag(left, left + 200); // left handle in: band left+200..right
        draw();

        // left+50 lies left of the band (left+200..right), so the drag must leave the band where
        // it was.
        drag(left + 50, left + 150);
        assertEquals(left + 200, draw().left, 0.5f);
    }
}
