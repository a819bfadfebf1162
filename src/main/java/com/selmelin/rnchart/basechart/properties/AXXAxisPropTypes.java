/*
 * Extends AXBaseAxisPropTypes with x-axis settings read from the same React Native ReadableMap,
 * after the superclass constructor has read its share. Label position strings map to the chart
 * library's XAxis.XAxisPosition, and the title position string goes through convertTitlePosition
 * from the superclass. Stored doubles are narrowed to float by the getters.
 */
package com.selmelin.rnchart.basechart.properties;

import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.components.XAxis;

public class AXXAxisPropTypes extends AXBaseAxisPropTypes {
    private XAxis.XAxisPosition labelPosition = XAxis.XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClippingEnabled;
    private double labelRotationAngle = 0;
    private int titlePosition = 1;
    private double axisLineLength = -1;

    /**
     * Keys absent from the map keep these defaults: BOTTOM labels, no first/last clipping
     * avoidance, rotation 0, title position 1 and line length -1.
     */
    public AXXAxisPropTypes(ReadableMap map) {
        super(map);

        if (map.hasKey("labelPosition")) {
            labelPosition = getPosition(map.getString("labelPosition"));
        }

        if (map.hasKey("avoidFirstLastClippingEnabled")) {
            avoidFirstLastClippingEnabled = map.getBoolean("avoidFirstLastClippingEnabled");
        }

        if (map.hasKey("labelRotationAngle")) {
            labelRotationAngle = map.getDouble("labelRotationAngle");
        }

        if (map.hasKey("titlePosition")) {
            titlePosition = convertTitlePosition(map.getString("titlePosition"));
        }

        if (map.hasKey("axisLineLength")) {
            axisLineLength = map.getDouble("axisLineLength");
        }
    }

    /**
     * Recognises five names, compared exactly and case sensitively; for example "topInside" gives
     * TOP_INSIDE and "bothSided" gives BOTH_SIDED.
     */
    private XAxis.XAxisPosition getPosition(String pos) {
        return "top".equals(pos) ?
                XAxis.XAxisPosition.TOP
                : "bottom".equals(pos) ?
                XAxis.XAxisPosition.BOTTOM
                : "bothSided".equals(pos) ?
                XAxis.XAxisPosition.BOTH_SIDED
                : "topInside".equals(pos) ?
                XAxis.XAxisPosition.TOP_INSIDE
                : "bottomInside".equals(pos) ?
                XAxis.XAxisPosition.BOTTOM_INSIDE : null;
    }

    public XAxis.XAxisPosition getLabelPosition() {
        return labelPosition;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClippingEnabled;
    }

    public float getLabelRotationAngle() {
        return (float) labelRotationAngle;
    }

    public int getTitlePosition() {
        return titlePosition;
    }

    public float getAxisLineLength() {
        return (float) axisLineLength;
    }
}
