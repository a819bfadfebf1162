// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.PieRadarChartBase;

/**
 * Touch handling of pie and radar charts: a tap highlights (or clears) through the chart's
 * highlighter; a drag turns the chart when rotation is on.
 */
public class PieRadarChartTouchListener extends ChartTouchListener<PieRadarChartBase<?>> {

    private final float mTouchSlop;
    private float mStartX;
    private float mStartY;
    private float mStartAngle;
    private float mStartRotation;
    private boolean mRotating;

    public PieRadarChartTouchListener(PieRadarChartBase<?> chart) {
        super(chart);
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        if (!mChart.isRotationEnabled()) {
            return true;
        }
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                mStartAngle = mChart.getAngleForPoint(x, y);
                mStartRotation = mChart.getRawRotationAngle();
                mRotating = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRotating && Math.hypot(x - mStartX, y - mStartY) > mTouchSlop) {
                    mRotating = true;
                    mLastGesture = ChartGesture.ROTATE;
                    mChart.disableScroll();
                }
                if (mRotating) {
                    mChart.setRotationAngle(mStartRotation + mChart.getAngleForPoint(x, y) - mStartAngle);
                    mChart.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRotating) {
                    mChart.enableScroll();
                }
                mRotating = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!mRotating && mChart.isHighlightPerTapEnabled()) {
            performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        }
        return true;
    }
}
