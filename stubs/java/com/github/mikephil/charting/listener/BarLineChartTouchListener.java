// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Touch handling of bar/line style charts. A tap highlights (or clears); a drag either moves
 * the highlight (highlight-per-drag on) or pans a zoomed chart; two fingers zoom. A drag on a
 * chart that is not zoomed is left to the scrolling parents. Every step is reported to the
 * chart's gesture listener.
 */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int HIGHLIGHT = 3;

    private int mMode = NONE;
    private float mStartX;
    private float mStartY;
    private float mLastX;
    private float mLastY;
    private MotionEvent mCurrentEvent;
    private final float mTouchSlop;
    private final ScaleGestureDetector mScaleDetector;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        super(chart);
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(chart.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float fx = mChart.isScaleXEnabled() ? detector.getScaleFactor() : 1f;
                float fy = mChart.isScaleYEnabled() ? detector.getScaleFactor() : 1f;
                mMode = ZOOM;
                mLastGesture = ChartGesture.PINCH_ZOOM;
                mChart.disableScroll();
                mChart.getViewPortHandler().zoom(fx, fy, detector.getFocusX(), detector.getFocusY());
                mChart.onViewportChanged();
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) {
                    l.onChartScale(mCurrentEvent, fx, fy);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        mCurrentEvent = e;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mMode = NONE;
            mLastGesture = ChartGesture.NONE;
            mStartX = mLastX = e.getX();
            mStartY = mLastY = e.getY();
            if (l != null) {
                l.onChartGestureStart(e, ChartGesture.NONE);
            }
        }
        mGestureDetector.onTouchEvent(e);
        if (mChart.isScaleXEnabled() || mChart.isScaleYEnabled()) {
            mScaleDetector.onTouchEvent(e);
        }
        if (action == MotionEvent.ACTION_MOVE && mMode != ZOOM && e.getPointerCount() == 1) {
            if (mMode == NONE && Math.hypot(e.getX() - mStartX, e.getY() - mStartY) > mTouchSlop) {
                // Highlight-per-drag wins here; MPAndroidChart pans first when drag is enabled and
                // the chart is zoomed or offset, and highlights per drag only when drag is enabled
                // and no pan applies.
                if (mChart.isHighlightPerDragEnabled()) {
                    mMode = HIGHLIGHT;
                    mChart.disableScroll();
                } else if (mChart.isDragEnabled() && !mChart.getViewPortHandler().isFullyZoomedOut()) {
                    mMode = DRAG;
                    mLastGesture = ChartGesture.DRAG;
                    mChart.disableScroll();
                }
            }
            if (mMode == DRAG) {
                float dx = e.getX() - mLastX;
                float dy = e.getY() - mLastY;
                mChart.getViewPortHandler().translate(dx, dy);
                mChart.onViewportChanged();
                if (l != null) {
                    l.onChartTranslate(e, dx, dy);
                }
            } else if (mMode == HIGHLIGHT) {
                Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
                if (h != null && !h.equalTo(mLastHighlighted)) {
                    performHighlight(h, e);
                }
            }
            mLastX = e.getX();
            mLastY = e.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mMode = NONE;
            if (l != null) {
                l.onChartGestureEnd(e, mLastGesture);
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }
        if (mChart.isHighlightPerTapEnabled()) {
            performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }

    /**
     * Only reports the double tap; MPAndroidChart also zooms in around the tap when double-tap
     * zoom is enabled.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDoubleTapped(e);
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }
}
