/*
 * Extends AXBaseAxisPropTypes with y-axis settings read from a React Native ReadableMap once the
 * superclass constructor has run. The settings are label position, custom bounds, label text
 * alignment, zero-line options, title position, inversion and an optional nested number formatter.
 * The label position string maps to the chart library's YAxis.YAxisLabelPosition, and the title
 * position string goes through convertTitlePosition from the superclass. Each field keeps its
 * default when its key is absent or the map is null.
 */
package com.selmelin.rnchart.basechart.properties;

import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.components.YAxis;

public class AXYAxisPropTypes extends AXBaseAxisPropTypes {
    private YAxis.YAxisLabelPosition labelPosition = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    /**
     * NaN marks a bound that was not given. NaN never equals itself, so a reader must test it with
     * Float.isNaN rather than ==.
     */
    private float customAxisMin = Float.NaN;
    private float customAxisMax = Float.NaN;
    private String labelTextAlign = "right";
    private boolean drawZeroLineEnabled;
    private int zeroLineColor = 0x112233;
    private double zeroLineWidth;
    private int titlePosition = 3;
    private boolean inverted = false;
    /**
     * Stays null unless the map has "valueFormatter", in which case that nested map is passed to
     * AXValueFormatter.
     */
    private AXValueFormatter valueFormatter;

    public AXYAxisPropTypes(ReadableMap map) {
        super(map);

        if (map != null) {
            if (map.hasKey("labelPosition")) {
                labelPosition = getPosition(map.getString("labelPosition"));
            }

            // The bounds are read as doubles and narrowed to float when stored, while the other
            // double fields are narrowed in their getters.
            if (map.hasKey("customAxisMax")) {
                customAxisMax = (float) map.getDouble("customAxisMax");
            }

            if (map.hasKey("customAxisMin")) {
                customAxisMin = (float) map.getDouble("customAxisMin");
            }

            if (map.hasKey("labelTextAlign")) {
                labelTextAlign = map.getString("labelTextAlign");
            }

            if (map.hasKey("drawZeroLineEnabled")) {
                drawZeroLineEnabled = map.getBoolean("drawZeroLineEnabled");
            }

            if (map.hasKey("valueFormatter")) {
                valueFormatter = new AXValueFormatter(map.getMap("valueFormatter"));
            }

            if (map.hasKey("zeroLineColor")) {
                zeroLineColor = map.getInt("zeroLineColor");
            }

            if (map.hasKey("zeroLineWidth")) {
                zeroLineWidth = map.getDouble("zeroLineWidth");
            }

            if (map.hasKey("titlePosition")) {
                titlePosition = convertTitlePosition(map.getString("titlePosition"));
            }

            if (map.hasKey("inverted")) {
                inverted = map.getBoolean("inverted");
            }
        }
    }

    /**
     * Recognises only "outside" and "inside", matched exactly and case sensitively.
     */
    private YAxis.YAxisLabelPosition getPosition(String pos) {
        return "outside".equals(pos) ?
                YAxis.YAxisLabelPosition.OUTSIDE_CHART
                : "inside".equals(pos) ?
                YAxis.YAxisLabelPosition.INSIDE_CHART : null;
    }

    public AXValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLineEnabled;
    }

    public String getLabelTextAlign() {
        return labelTextAlign;
    }

    public float getCustomAxisMin() {
        return customAxisMin;
    }

    public float getCustomAxisMax() {
        return customAxisMax;
    }

    public YAxis.YAxisLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public float getZeroLineWidth() {
        return (float) zeroLineWidth;
    }

    public int getTitlePosition() {
        return titlePosition;
    }

    public boolean isInverted() {
        return inverted;
    }
}
