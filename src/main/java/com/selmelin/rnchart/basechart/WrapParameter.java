package com.selmelin.rnchart.basechart;

import com.selmelin.rnchart.basechart.properties.AXChartLegend;
import com.selmelin.rnchart.basechart.properties.AXChartParameter;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXMarkerPropTypes;
import com.selmelin.rnchart.basechart.properties.AXScopeViewPropTypes;
import com.selmelin.rnchart.basechart.properties.AXXAxisPropTypes;
import com.selmelin.rnchart.basechart.properties.AXYAxisPropTypes;

/**
 * All chart props of one view, filled by AXChartShadowNode and handed to the view manager as
 * extra data. A field stays null until its prop arrives.
 */
public class WrapParameter {

    public AXChartParameter parameter;
    public AXChartLegend legend;
    public AXXAxisPropTypes xAxis;
    public AXYAxisPropTypes rightAxis;
    public AXYAxisPropTypes leftAxis;
    public AXYAxisPropTypes yAxis;
    public AXData data;
    public AXMarkerPropTypes marker;
    public AXScopeViewPropTypes scopeview;
}
