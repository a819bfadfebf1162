/*
 * Stands in for the JS side of one chart view in tests. The constructor finds the manager by its
 * JS name, makes the view and the shadow node, and gives both the same tag. props() pushes prop
 * maps through the node, forwards the node's extra data to the view, and lays the view out at W by
 * H. chart(), draw() and tap() then inspect, render or touch that view. The static map, set,
 * twoSetProps and withAxes build JS-style prop values, and Drawn records what a draw call paints.
 */
package com.selmelin.rnchart.basechart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Telvorix.JsSide;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.github.mikephil.charting.charts.Chart;
import com.selmelin.library.RNChartPackage;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Plays the JS side of one chart view: the manager (by JS name) makes the view and its shadow node; props go through the node. */
public final class ChartJs {
    /**
     * W and H are the view size in pixels used by props() and draw(). TAG is the one React tag
     * shared by the view and its node.
     */
    public static final int W = 600, H = 400, TAG = 7;
    public static final int RED = 0xffff0000, BLUE = 0xff0000ff, GREEN = 0xff00ff00;

    /**
     * Supplies the React context and collects the events the view sends, which tests read through
     * payloads.
     */
    public final JsSide js = new JsSide(RuntimeEnvironment.getApplication());
    public final AXBaseChartManager<AXBaseChart<?>> manager;
    public final AXBaseChart<?> view;
    public final AXChartShadowNode node;

    @SuppressWarnings("unchecked")
    public ChartJs(String jsName) {
        AXBaseChartManager<AXBaseChart<?>> found = null;
        // The loop checks every manager from the package without stopping, so if two share a name
        // the last one wins.
        for (ViewManager m : new RNChartPackage().createViewManagers(js.context)) {
            if (m.getName().equals(jsName)) {
                found = (AXBaseChartManager<AXBaseChart<?>>) m;
            }
        }
        manager = found;
        view = manager.createView(new ThemedReactContext(js.context, RuntimeEnvironment.getApplication()), null);
        // The view id and the node's tag must match, or the queue below drops the node's extra
        // data.
        view.setId(TAG);
        node = manager.createShadowNodeInstance();
        node.setReactTag(TAG);
    }

    /** Sets props (name, value pairs), hands the node's update to the view as the UI queue does, lays it out. */
    public ChartJs props(Object... nameValues) {
        // The node takes the new props first and works out its extra data from them.
        node.updateProperties(new ReactStylesDiffMap(map(nameValues)));
        // Only enqueueUpdateExtraData is overridden, so extra data reaches the manager at once
        // instead of waiting in a queue.
        node.onCollectExtraUpdates(new UIViewOperationQueue(js.context, new NativeViewHierarchyManager(new ViewManagerRegistry(Collections.<ViewManager>singletonList(manager))), 0) {
            @Override
            public void enqueueUpdateExtraData(int reactTag, Object extraData) {
                if (reactTag == view.getId()) {
                    manager.updateExtraData(view, extraData);
                }
            }
        });
        // Exact W by H measuring and layout give the chart its size, and draw() and tap()
        // coordinates rely on that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <C extends Chart<?>> C chart() {
        // The cast is unchecked, so asking for the wrong chart type fails only where the result is
        // used.
        return (C) view.mChart;
    }

    /** Draws the view into a bitmap-backed canvas and returns what was drawn. */
    public Drawn draw() {
        // Each call uses a fresh bitmap, so the returned record holds only this draw.
        Drawn canvas = new Drawn(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }

    /** A tap (down and up) on the chart at x, y. */
    public void tap(float x, float y) {
        // Down and up share one time stamp, so the view sees them as a single immediate tap.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            view.dispatchTouchEvent(e);
            // Each event is recycled only after dispatch has returned.
            e.recycle();
        }
    }

    /** A JS object: name, value pairs; Java arrays become JS arrays. */
    public static JavaOnlyMap map(Object... nameValues) {
        Object[] converted = new Object[nameValues.length];
        for (int i = 0; i < nameValues.length; i++) {
            // Names go through js too, and strings come back unchanged.
            converted[i] = js(nameValues[i]);
        }
        return JavaOnlyMap.of(converted);
    }

    /**
     * double[] and int[] are boxed element by element, and Object[] items are converted
     * recursively. String[] xVals and arrays of set maps therefore become JS arrays. Anything
     * else, such as a map or a number, is returned as it is.
     */
    private static Object js(Object v) {
        List<Object> items = new ArrayList<>();
        if (v instanceof double[]) {
            for (double d : (double[]) v) items.add(d);
        } else if (v instanceof int[]) {
            for (int d : (int[]) v) items.add(d);
        } else if (v instanceof Object[]) {
            for (Object o : (Object[]) v) items.add(js(o));
        } else {
            return v;
        }
        return JavaOnlyArray.from(items);
    }

    /** A data set: label, values, colour, values drawn, plus more name, value pairs. */
    public static JavaOnlyMap set(String label, Object yVals, int color, Object... more) {
        // The fixed entries come first and the extra pairs follow them.
        return map(concat(new Object[]{"label", label, "yVals", yVals, "color", color, "drawValuesEnabled", true}, more));
    }

    /** Two data sets (A red, B blue) and x labels, with axes and legend. */
    public static Object[] twoSetProps() {
        // A is 1.5, -2.25, 3 with two fraction digits and a % suffix on positive values. B is 4,
        // 5, 6 with no formatter.
        return withAxes("data", map("xVals", new String[]{"Mon", "Tue", "Wed"}, "dataSets", new Object[]{
                set("A", new double[]{1.5, -2.25, 3}, RED, "valueFormatter",
                        map("minimumFractionDigits", 2, "maximumFractionDigits", 2, "positiveSuffix", "%")),
                set("B", new double[]{4, 5, 6}, BLUE)}));
    }

    /** The given props plus an x axis, a left axis whose labels end in "u" and a legend. */
    public static Object[] withAxes(Object... props) {
        // The axis and legend props are appended after the given ones.
        return concat(props, new Object[]{"xAxis", map("enabled", true),
                "leftAxis", map("enabled", true, "valueFormatter", map("positiveSuffix", "u")), "legend", map("enabled", true)});
    }

    private static Object[] concat(Object[] a, Object[] b) {
        // copyOf fills the tail with nulls, which arraycopy then overwrites with b.
        Object[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** Records the texts and the colours of the shapes drawn on it. */
    public static final class Drawn extends Canvas {
        /**
         * texts and textColors grow together, one entry per drawText call. rects and rectColors
         * likewise grow together, one entry per rectangle.
         */
        public final List<String> texts = new ArrayList<>();
        public final List<Integer> textColors = new ArrayList<>();
        /**
         * Holds the colours of every recorded path, rectangle, circle and line, in draw order.
         * Only the overridden overloads record anything; other draw calls reach the bitmap
         * unrecorded.
         */
        public final List<Integer> shapeColors = new ArrayList<>();
        public final List<RectF> rects = new ArrayList<>();
        public final List<Integer> rectColors = new ArrayList<>();

        Drawn(Bitmap bitmap) {
            super(bitmap);
        }

        /** The texts drawn in one colour, in order. */
        public List<String> textsIn(int color) {
            List<String> out = new ArrayList<>();
            for (int i = 0; i < texts.size(); i++) {
                // Comparing the Integer with an int unboxes it, so this compares colour values
                // rather than object identity.
                if (textColors.get(i) == color) {
                    out.add(texts.get(i));
                }
            }
            return out;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textColors.add(paint.getColor());
            // Each recorder still passes the call on, so the bitmap gets the real drawing too.
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            shapeColors.add(paint.getColor());
            super.drawPath(path, paint);
        }

        @Override
        public void drawRect(RectF r, Paint paint) {
            // The RectF form goes through the float form, so both overloads land in the same
            // lists.
            drawRect(r.left, r.top, r.right, r.bottom, paint);
        }

        @Override
        public void drawRect(float l, float t, float r, float b, Paint paint) {
            shapeColors.add(paint.getColor());
            rects.add(new RectF(l, t, r, b));
            rectColors.add(paint.getColor());
            super.drawRect(l, t, r, b, paint);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            shapeColors.add(paint.getColor());
            super.drawCircle(cx, cy, radius, paint);
        }

        @Override
        public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
            shapeColors.add(paint.getColor());
            super.drawLine(x0, y0, x1, y1, paint);
        }
    }
}
