/*
 * Collects chart props from React into a single WrapParameter held by the layout node. Each prop
 * setter builds a typed wrapper from the incoming map, stores it in its slot and marks the node
 * updated. During the update pass, onCollectExtraUpdates enqueues that same WrapParameter for the
 * view's tag, where AXBaseChartManager.updateExtraData hands it to the chart view.
 */
package com.selmelin.rnchart.basechart;

import com.selmelin.rnchart.basechart.properties.AXChartLegend;
import com.selmelin.rnchart.basechart.properties.AXChartParameter;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXMarkerPropTypes;
import com.selmelin.rnchart.basechart.properties.AXScopeViewPropTypes;
import com.selmelin.rnchart.basechart.properties.AXXAxisPropTypes;
import com.selmelin.rnchart.basechart.properties.AXYAxisPropTypes;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.annotations.ReactProp;

public class AXChartShadowNode extends LayoutShadowNode {

    /**
     * Created once per node and mutated in place, so every enqueued update refers to the same
     * object.
     */
    private WrapParameter wrapParameter;

    public AXChartShadowNode() {
        wrapParameter = new WrapParameter();
    }

    @ReactProp(name = "parameter")
    public void setParameter(ReadableMap map) {
        AXChartParameter newParam = new AXChartParameter(map);
        // Before the old parameter is replaced, it is handed to allowAnimate; this only happens
        // after the first update.
        if (wrapParameter.parameter != null) {
            newParam.allowAnimate(wrapParameter.parameter);
        }
        wrapParameter.parameter = newParam;
        markUpdated();
    }

    @ReactProp(name = "legend")
    public void setLegend(ReadableMap map) {
        // Unlike marker, scopeView and yAxis, a null map is passed straight to the constructor
        // rather than clearing the slot. The same applies to xAxis, rightAxis, leftAxis and data.
        wrapParameter.legend = new AXChartLegend(map);
        markUpdated();
    }

    @ReactProp(name = "xAxis")
    public void setXAxis(ReadableMap map) {
        wrapParameter.xAxis = new AXXAxisPropTypes(map);
        markUpdated();
    }

    @ReactProp(name = "rightAxis")
    public void setRightAxis(ReadableMap map) {
        wrapParameter.rightAxis = new AXYAxisPropTypes(map);
        markUpdated();
    }

    @ReactProp(name = "leftAxis")
    public void setLeftAxis(ReadableMap map) {
        wrapParameter.leftAxis = new AXYAxisPropTypes(map);
        markUpdated();
    }

    @ReactProp(name = "data")
    public void setData(ReadableMap map) {
        wrapParameter.data = new AXData(map);
        markUpdated();
    }

    @ReactProp(name = "marker")
    public void setMarker(ReadableMap map) {
        // A null map clears the marker, so the view receives null for it.
        if (map == null) {
            wrapParameter.marker = null;
        } else {
            wrapParameter.marker = new AXMarkerPropTypes(map);
        }
        markUpdated();
    }

    @ReactProp(name = "scopeView")
    public void setScopeView(ReadableMap map) {
        if (map == null) {
            wrapParameter.scopeview = null;
        } else {
            wrapParameter.scopeview = new AXScopeViewPropTypes(map);
        }
        markUpdated();
    }

    @ReactProp(name = "yAxis")
    public void setYAxis(ReadableMap map) {
        if (map == null) {
            wrapParameter.yAxis = null;
        } else {
            wrapParameter.yAxis = new AXYAxisPropTypes(map);
        }
        markUpdated();
    }

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        // Runs after props change, so the view receives the whole bundle each time, not just the
        // changed prop.
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), wrapParameter);
    }
}
