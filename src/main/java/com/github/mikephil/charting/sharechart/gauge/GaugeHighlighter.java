/*
 * Maps any touch to the point on the gauge arc for the first entry's value; the touch coordinates
 * are not used. The value becomes an angle, offset by the chart's rotation, and the angle becomes
 * a point at the chart radius, which goes into the highlight's draw position.
 */
package com.github.mikephil.charting.sharechart.gauge;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.IHighlighter;
import com.github.mikephil.charting.sharechart.gauge.data.GaugeEntry;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Highlighter for the GaugeChart: highlights the point on the gauge arc that
 * corresponds to the value of the first entry.
 */
class GaugeHighlighter implements IHighlighter {

    private final GaugeChart mChart;

    public GaugeHighlighter(GaugeChart gaugechart) {
        mChart = gaugechart;
    }

    public Highlight getHighlight(float x, float y) {

        // Returns null when there is no data set or no entry, so no highlight is drawn.
        if( mChart.getData()==null || mChart.getData().getDataSetCount()==0
                ||  mChart.getData().getDataSet().getEntryCount()==0 )
            return null;

        Highlight h = null;
        GaugeEntry entry = mChart.getData().getDataSet().getEntryForIndex(0);
        float min = mChart.getGaugeAxis().getAxisMinimum();
        float max = mChart.getGaugeAxis().getAxisMaximum();
        float start = mChart.getRotationAngle();
        float maxAngle = mChart.getMaxAngle();

        // Capped at the full sweep. For example, min 0, max 100, sweep 180 and value 25 give 45,
        // so with rotation 180 the point lies at 225 degrees.
        float sliceangle = Math.min(maxAngle,(entry.getValue()-min)*maxAngle/(max-min));
        float angle =  start + sliceangle;

        MPPointF pos = GaugeUtil.getPoint(mChart.getRadius(),angle, mChart.getCircelCenter());
        // Only the draw position matters here; the x value and data set index are placeholders.
        h = new Highlight(-1f, -1, -1);
        h.setDraw(pos.x, pos.y);
        // The pooled point goes back to the pool after its coordinates have been copied.
        MPPointF.recycleInstance(pos);

        return h;
    }
}
