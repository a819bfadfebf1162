package com.github.mikephil.charting.sharechart.gauge.render;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.sharechart.gauge.GaugeAxis;
import com.github.mikephil.charting.sharechart.gauge.GaugeRange;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Legend of GaugeChart: one entry per colour range of the gauge axis, in the axis's legend form.
 */
public class GaugeLegendRenderer extends LegendRenderer {

    public GaugeLegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler, legend);
    }

    /**
     * A range without a label is labelled with its share of the gauge, e.g. "30%".
     */
    public void computeLegend(GaugeAxis axis) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (GaugeRange range : axis.getRangeList()) {
            labels.add(range.label == null || range.label.isEmpty() ? Math.round(range.percent * 100) + "%" : range.label);
            colors.add(range.color);
        }
        mLegend.setForm(axis.getForm());
        mLegend.setEntries(labels, colors);
        calculateDimensions();
    }
}
