/*
 * A base React Native view manager for these chart wrappers. It registers AXChartShadowNode, whose
 * collected props arrive here as extra data and are pushed into the view, followed by a redraw. It
 * also declares the two direct events and attaches a listener that turns chart selections into
 * those events for the view's React tag.
 */
package com.selmelin.rnchart.basechart;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Map;

public abstract class AXBaseChartManager<T extends AXBaseChart> extends SimpleViewManager<T> {

    /**
     * Holds the last extra data received. It is shared by all views of this manager.
     */
    private WrapParameter properties;

    @Override
    public AXChartShadowNode createShadowNodeInstance() {
        return new AXChartShadowNode();
    }

    @Override
    public Class getShadowNodeClass() {
        return AXChartShadowNode.class;
    }

    @Override
    public void updateExtraData(T root, Object extraData) {
        // The extra data is the WrapParameter enqueued by AXChartShadowNode.onCollectExtraUpdates.
        properties = (WrapParameter) extraData;
        root.setProperties(properties);
        root.apply();
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps native event names to the JS prop names that receive them.
        return MapBuilder.of(
                "topChartValueSelected",
                MapBuilder.of("registrationName", "onChartValueSelected"),
                "topChartValueNothing",
                MapBuilder.of("registrationName", "onChartValueNothing"));
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
        view.setOnChartValueSelectedListener(new ChartValueSelectedEventEmitter(view));
    }

    public static class ChartValueSelectedEventEmitter implements OnChartValueSelectedListener {
        private final AXBaseChart view;

        public ChartValueSelectedEventEmitter(AXBaseChart view) {
            this.view = view;
        }

        @Override
        public void onValueSelected(Entry e, Highlight h) {
            WritableMap event = Arguments.createMap();
            // For a BarEntry, x is its bar index truncated to int. Otherwise it is the highlight's
            // x, truncated, so 3.8 becomes 3.
            if (e instanceof BarEntry) {
                //BarEntry 使用其 x 索引并取整
                event.putInt("x", (int) ((BarEntry) e).getBarXindex());
            } else {
                event.putInt("x", (int) h.getX());
            }
            // Any entry that is not a BarEntry is reported as a line.
            String chartType = (e instanceof BarEntry) ? "bar" : "line";
            event.putString("chartType", chartType);
            event.putInt("stackIndex", h.getStackIndex());
            event.putInt("dataSetIndex", h.getDataSetIndex());
            eventEmit("topChartValueSelected", event);
        }

        private void eventEmit(String eventName, WritableMap data) {
            // Events go out only when the view lives in a ThemedReactContext; otherwise they are
            // dropped.
            if (view.getContext() instanceof ThemedReactContext) {
                ThemedReactContext context = (ThemedReactContext) view.getContext();
                context.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(view.getId(), eventName, data);
            }
        }

        @Override
        public void onNothingSelected() {
            // Sends no payload, so JS receives just the event.
            eventEmit("topChartValueNothing", null);
        }
    }
}
