/*
 * A deprecated x-axis renderer that only passes its arguments to XAxisRenderer and adds no
 * behavior of its own.
 */
package com.selmelin.rnchart.basechart;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

@Deprecated

public class AXLineChartXAxisRenderer extends XAxisRenderer {
    public AXLineChartXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }
}
