/*
 * Collects a chart's legend settings from a React Native map, converting string options to the
 * charting library's Legend enums. It copies only the keys present in the map and keeps every
 * declared default for a null map. Getters return the stored values, with doubles narrowed to
 * float. Unlike the axis settings, the text colour has no fallback, so an unset colour comes back
 * as 0x112233.
 */
package com.selmelin.rnchart.basechart.properties;

import com.selmelin.rnchart.Convert;
import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendDirection;
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment;
import com.github.mikephil.charting.components.Legend.LegendOrientation;
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment;

public class AXChartLegend {

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.TOP;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    /**
     * Left null unless the map has orientation, and getOrientation returns that null unchanged.
     */
    private LegendOrientation orientation;
    /**
     * Defaults to false, so a null map, or one without the enabled key, yields a disabled legend.
     */
    private boolean enabled;
    /**
     * Null unless a font map is given; getFont does not substitute a default.
     */
    private AXChartFont font;
    private boolean drawInside;
    private int textColor = 0x112233;
    private Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    private boolean wordWrapEnabled = true;
    /**
     * Starts at -1, while yEntrySpace and both offsets start at 0.
     */
    private double xEntrySpace = -1;
    private double yEntrySpace;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private double yOffset;
    private double xOffset;

    /**
     * The form, alignment and orientation strings go through Convert.stringToEnum with the target
     * enum class, whereas direction uses the local mapping in convertToLegendDirection.
     */
    public AXChartLegend(ReadableMap value){
        if (value == null) {
            return;
        }

        if(value.hasKey("enabled"))
            this.enabled = value.getBoolean("enabled");
        if(value.hasKey("textColor"))
            this.textColor = value.getInt("textColor");
        if(value.hasKey("form")){
            String op = value.getString("form");
            this.form = Convert.stringToEnum(Legend.LegendForm.class, op);
        }
        if(value.hasKey("font"))
            this.font = new AXChartFont(value.getMap("font"));
        if(value.hasKey("direction")) {
            String v = value.getString("direction");
            this.direction = convertToLegendDirection(v);
        }
        if(value.hasKey("xEntrySpace"))
            this.xEntrySpace = value.getDouble("xEntrySpace");
        if(value.hasKey("yEntrySpace"))
            this.yEntrySpace = value.getDouble("yEntrySpace");
        if(value.hasKey("yOffset"))
            this.yOffset = value.getDouble("yOffset");
        if(value.hasKey("xOffset"))
            this.xOffset = value.getDouble("xOffset");
        if(value.hasKey("drawInside"))
            this.drawInside = value.getBoolean("drawInside");
        // The alignments keep TOP and LEFT when their keys are absent.
        if(value.hasKey("horizontalAlignment"))
            this.horizontalAlignment = Convert.stringToEnum(LegendHorizontalAlignment.class, value.getString("horizontalAlignment"));
        if(value.hasKey("verticalAlignment"))
            this.verticalAlignment = Convert.stringToEnum(LegendVerticalAlignment.class, value.getString("verticalAlignment"));
        if(value.hasKey("orientation"))
            this.orientation = Convert.stringToEnum(LegendOrientation.class, value.getString("orientation"));
        // wordWrapEnabled defaults to true, so only an explicit false turns wrapping off.
        if(value.hasKey("wordWrapEnabled")){
            this.wordWrapEnabled = value.getBoolean("wordWrapEnabled");
        }
    }

    /**
     * Only the exact string rightToLeft selects RIGHT_TO_LEFT. leftToRight, null and any other
     * spelling, such as RightToLeft, give LEFT_TO_RIGHT.
     */
    private LegendDirection convertToLegendDirection(String val) {
        return "leftToRight".equals(val)? LegendDirection.LEFT_TO_RIGHT:
                "rightToLeft".equals(val)?LegendDirection.RIGHT_TO_LEFT:
                        LegendDirection.LEFT_TO_RIGHT;
    }

    public float getYOffset() {
        return (float) yOffset;
    }

    public float getXOffset() {
        return (float) xOffset;
    }

    public float getYEntrySpace() {
        return (float) yEntrySpace;
    }

    /**
     * Returns -1f when xEntrySpace was never given.
     */
    public float getXEntrySpace() {
        return (float) xEntrySpace;
    }

    public LegendDirection getDirection() {
        return direction;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Legend.LegendForm getForm() {
        return form;
    }

    public AXChartFont getFont() {
        return font;
    }

    public int getTextColor() {
        return textColor;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public boolean isDrawInside() {
        return drawInside;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }
}
