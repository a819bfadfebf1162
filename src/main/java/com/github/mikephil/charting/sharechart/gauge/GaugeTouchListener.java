/*
 * Highlights while a finger is down by asking the chart for a highlight at the touch point, which
 * GaugeHighlighter resolves to the value's arc position, and clears it on release or cancel.
 * Whenever per-tap highlighting is enabled, every event is consumed, so the view keeps receiving
 * the rest of the gesture. When it is disabled, false is returned and nothing is highlighted.
 */
package com.github.mikephil.charting.sharechart.gauge;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;

/**
 * Touch-listener for the GaugeChart: highlights while the finger is down and
 * clears the highlight when it is lifted.
 */
class GaugeTouchListener extends ChartTouchListener<PieRadarChartBase<?>> {

    public GaugeTouchListener(GaugeChart gauge) {
        super(gauge);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // With per-tap highlighting off, events are left for other handlers.
        if (!mChart.isHighlightPerTapEnabled())
            return false;

        int act = event.getAction();

        switch( act ){

            case MotionEvent.ACTION_DOWN: {
                Highlight h = mChart.getHighlightByTouchPoint(event.getX(),event.getY());
                performHighlight(h, event);
                break;
            }
            // A cancel clears the highlight just like lifting the finger.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                performHighlight(null, event);
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        super.onLongPress(e);
    }
}
