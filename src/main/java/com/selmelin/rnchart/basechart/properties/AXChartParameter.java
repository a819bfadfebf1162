/*
 * Gathers chart-wide options from a React Native map: animation, slice and hole drawing, web lines
 * and colours, highlighting, insets and zoom. The constructor copies only the keys present and
 * returns at once for null, leaving the declared defaults. Nested maps become AXChartFont,
 * AXSelectHighlight, AXZoomPropTypes and a RectF. Several getters derive values rather than return
 * fields: durations are stored in milliseconds, radius percentages are scaled by 100, and
 * highlightAllEnabled overrides the two bar highlight flags. The animate flag is shared by
 * setAnimate, allowAnimate and isAnimate, and matters only once both durations are positive.
 */
package com.selmelin.rnchart.basechart.properties;

import android.graphics.Color;
import android.graphics.RectF;

import com.selmelin.rnchart.Convert;
import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.animation.Easing;

public class AXChartParameter {
    private String descriptionText;
    private double xPieSpace;
    private boolean scaleXEnabled;
    private boolean scaleYEnabled;
    /**
     * Defaults to 180 when maxAngle is absent.
     */
    private double maxAngle = 180;
    /**
     * Durations are held in whole milliseconds and default to 0, which by itself keeps isAnimate
     * false.
     */
    private int xAxisDuration;
    private int yAxisDuration;
    private boolean drawSliceTextEnabled;
    private boolean drawSlicesUnderHoleEnabled;
    private boolean usePercentValuesEnabled;
    /**
     * Defaults to -1, which the getter returns unscaled so that callers can test for -1.
     */
    private double holeRadiusPercent = -1;
    private double transparentCircleRadiusPercent;
    private boolean drawCenterTextEnabled;
    private boolean drawHoleEnabled;
    /**
     * rotationAngle starts at -1 and is returned as -1f when not given.
     */
    private double rotationAngle = -1;
    private boolean rotationEnabled;
    private boolean highlightFullBarEnabled = true;
    private boolean highlightPerTapEnabled;
    private boolean highlightAllBarEnabled;
    private AXSelectHighlight defaultHighlightIndex;
    private boolean drawValuesEnabled;
    /**
     * Stays null when edgeInsets is absent, so getEdgeInsets can return null.
     */
    private RectF edgeInsets;
    /**
     * centerText defaults to an empty string, while centerTextFont stays null if no font map is
     * given.
     */
    private String centerText = "";
    private AXChartFont centerTextFont;
    private int centerTextColor = Color.BLACK;
    private Easing.EasingOption easingOption = Easing.EasingOption.Linear;
    /**
     * Starts true, so a fresh instance animates whenever both durations are positive.
     */
    private boolean animate = true;
    /**
     * Defaults to true, which makes isHighlightAllBarEnabled and isHighlightFullBarEnabled return
     * true regardless of their own fields.
     */
    private boolean highlightAllEnabled = true;
    private int webInnerColor = Color.GRAY;
    private int webColor = Color.GRAY;
    private double webLineWidthInner = 2.5;
    private double webLineWidth = 2.5;
    /**
     * webFillColors and zoom stay null unless their keys are present.
     */
    private int[] webFillColors;
    private AXZoomPropTypes zoom;

    public AXChartParameter(ReadableMap objetInfoDict) {
        if (objetInfoDict == null) {
            return;
        }
        // The value is taken as seconds, scaled to milliseconds, then truncated by the int cast,
        // so 1.5 becomes 1500 and 0.0004 becomes 0.
        if(objetInfoDict.hasKey("xAxisDuration"))
            this.xAxisDuration = (int)(objetInfoDict.getDouble("xAxisDuration") * 1000);
        if(objetInfoDict.hasKey("yAxisDuration"))
            this.yAxisDuration = (int)(objetInfoDict.getDouble("yAxisDuration") * 1000);
        // Convert.stringToEnumWithFirstUpper maps the name into Easing.EasingOption; without the
        // key the easing stays Linear.
        if(objetInfoDict.hasKey("easingOption")){
            String op = objetInfoDict.getString("easingOption");
            this.easingOption = Convert.stringToEnumWithFirstUpper(Easing.EasingOption.class, op);
        }
        if(objetInfoDict.hasKey("drawSliceTextEnabled"))
            this.drawSliceTextEnabled = objetInfoDict.getBoolean("drawSliceTextEnabled");
        if(objetInfoDict.hasKey("drawSlicesUnderHoleEnabled"))
            this.drawSlicesUnderHoleEnabled = objetInfoDict.getBoolean("drawSlicesUnderHoleEnabled");
        if(objetInfoDict.hasKey("usePercentValuesEnabled"))
            this.usePercentValuesEnabled = objetInfoDict.getBoolean("usePercentValuesEnabled");
        if(objetInfoDict.hasKey("holeRadiusPercent"))
            this.holeRadiusPercent = objetInfoDict.getDouble("holeRadiusPercent");
        if(objetInfoDict.hasKey("transparentCircleRadiusPercent"))
            this.transparentCircleRadiusPercent = objetInfoDict.getDouble("transparentCircleRadiusPercent");
        if(objetInfoDict.hasKey("drawCenterTextEnabled"))
            this.drawCenterTextEnabled = objetInfoDict.getBoolean("drawCenterTextEnabled");
        if(objetInfoDict.hasKey("drawHoleEnabled"))
            this.drawHoleEnabled = objetInfoDict.getBoolean("drawHoleEnabled");
        if(objetInfoDict.hasKey("rotationAngle"))
            this.rotationAngle = objetInfoDict.getDouble("rotationAngle");
        if(objetInfoDict.hasKey("rotationEnabled"))
            this.rotationEnabled = objetInfoDict.getBoolean("rotationEnabled");
        if(objetInfoDict.hasKey("highlightPerTapEnabled"))
            this.highlightPerTapEnabled = objetInfoDict.getBoolean("highlightPerTapEnabled");
        if(objetInfoDict.hasKey("drawValuesEnabled"))
            this.drawValuesEnabled = objetInfoDict.getBoolean("drawValuesEnabled");
        if(objetInfoDict.hasKey("centerText"))
            this.centerText = objetInfoDict.getString("centerText");
        if(objetInfoDict.hasKey("centerTextFont")){
            this.centerTextFont = new AXChartFont(objetInfoDict.getMap("centerTextFont"));
        }
        if(objetInfoDict.hasKey("edgeInsets"))
            this.edgeInsets = convertToRect(objetInfoDict.getMap("edgeInsets"));
        if(objetInfoDict.hasKey("maxAngle"))
            this.maxAngle = objetInfoDict.getDouble("maxAngle");
        if(objetInfoDict.hasKey("descriptionText"))
            this.descriptionText = objetInfoDict.getString("descriptionText");
        // Read from the defaultHighlight key, and the whole nested map is handed to
        // AXSelectHighlight.
        if(objetInfoDict.hasKey("defaultHighlight"))
            this.defaultHighlightIndex = new AXSelectHighlight(objetInfoDict.getMap("defaultHighlight"));
        if(objetInfoDict.hasKey("highlightAllBarEnabled"))
            this.highlightAllBarEnabled = objetInfoDict.getBoolean("highlightAllBarEnabled");
        if(objetInfoDict.hasKey("highlightFullBarEnabled"))
            this.highlightFullBarEnabled = objetInfoDict.getBoolean("highlightFullBarEnabled");
        if(objetInfoDict.hasKey("xPieSpace"))
            this.xPieSpace = objetInfoDict.getDouble("xPieSpace");
        if(objetInfoDict.hasKey("scaleXEnabled"))
            this.scaleXEnabled = objetInfoDict.getBoolean("scaleXEnabled");
        if(objetInfoDict.hasKey("scaleYEnabled"))
            this.scaleYEnabled = objetInfoDict.getBoolean("scaleYEnabled");
        if(objetInfoDict.hasKey("centerTextColor"))
            this.centerTextColor = objetInfoDict.getInt("centerTextColor");
        if(objetInfoDict.hasKey("highlightAllEnabled")) {
            this.highlightAllEnabled = objetInfoDict.getBoolean("highlightAllEnabled");
        }
        if(objetInfoDict.hasKey("webLineWidth"))
            this.webLineWidth = objetInfoDict.getDouble("webLineWidth");
        if(objetInfoDict.hasKey("webColor"))
            this.webColor = objetInfoDict.getInt("webColor");
        if(objetInfoDict.hasKey("webLineWidthInner"))
            this.webLineWidthInner = objetInfoDict.getDouble("webLineWidthInner");
        if(objetInfoDict.hasKey("webInnerColor"))
            this.webInnerColor = objetInfoDict.getInt("webInnerColor");
        if(objetInfoDict.hasKey("webFillColors"))
            this.webFillColors = Convert.toArrayInteger(objetInfoDict.getArray("webFillColors"));

        if(objetInfoDict.hasKey("zoom"))
            this.zoom = new AXZoomPropTypes(objetInfoDict.getMap("zoom"));
    }

    /**
     * Each side missing from the map stays at RectF's initial 0, so a map with only top 10 gives
     * top 10 and left, right and bottom 0.
     */
    private RectF convertToRect(ReadableMap edgeInsets) {
        RectF rectF = new RectF();
        if (edgeInsets.hasKey("top"))
            rectF.top = (float)edgeInsets.getDouble("top");
        if (edgeInsets.hasKey("left"))
            rectF.left = (float)edgeInsets.getDouble("left");
        if (edgeInsets.hasKey("right"))
            rectF.right = (float)edgeInsets.getDouble("right");
        if (edgeInsets.hasKey("bottom"))
            rectF.bottom = (float)edgeInsets.getDouble("bottom");
        return rectF;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValuesEnabled;
    }

    public float getTransparentCircleRadiusPercent() {
        // Scales a fraction to a percentage, so 0.3 gives 30f and an absent value gives 0f.
        return (float) (transparentCircleRadiusPercent * 100);
    }

    public float getHoleRadiusPercent() {
        // Only the exact value -1 passes through, so a supplied -1 is indistinguishable from no
        // value; 0.5 gives 50f and -0.5 gives -50f.
        return holeRadiusPercent == -1 ? -1 : (float) (holeRadiusPercent * 100);
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterTextEnabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public float getRotationAngle() {
        return (float) rotationAngle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public boolean isDrawSlicesUnderHoleEnabled() {
        return drawSlicesUnderHoleEnabled;
    }

    public boolean isDrawSliceTextEnabled() {
        return drawSliceTextEnabled;
    }

    public int getXAxisDuration() {
        return xAxisDuration;
    }

    public int getYAxisDuration() {
        return yAxisDuration;
    }

    public Easing.EasingOption getEasingOption() {
        return easingOption;
    }

    public boolean isDrawValuesEnabled() {
        return drawValuesEnabled;
    }

    public String getCenterText() {
        return centerText;
    }

    /**
     * Returns null when no centerTextFont was given, unlike AXBaseAxisPropTypes.getTitleFont,
     * which substitutes a default.
     */
    public AXChartFont getCenterTextFont() {
        return centerTextFont;
    }

    public RectF getEdgeInsets() {
        return edgeInsets;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public float getMaxAngle() {
        return (float) maxAngle;
    }

    public AXSelectHighlight getDefaultHighlightIndex() {
        return defaultHighlightIndex;
    }

    public boolean isHighlightAllBarEnabled() {
        // highlightAllEnabled takes precedence: while it is true, the default, this returns true
        // even if highlightAllBarEnabled is false. Only when it is false is the field's own value
        // returned.
        return highlightAllEnabled ? true : highlightAllBarEnabled;
    }

    public boolean isHighlightFullBarEnabled() {
        // Same precedence as the method above: highlightFullBarEnabled, which itself defaults to
        // true, matters only when highlightAllEnabled is false.
        return highlightAllEnabled ? true : highlightFullBarEnabled;
    }

    public boolean isAnimate() {
        // All three conditions must hold, so durations of 1000 and 0 return false even with
        // animate true.
        return xAxisDuration > 0 && yAxisDuration > 0 && animate;
    }

    /**
     * Overrides whatever allowAnimate last decided, and a later allowAnimate call overwrites it
     * again.
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    /**
     * Turns animation off when the given parameter has the same two durations and easing option,
     * and on otherwise. For example, 1000 ms on both axes with Linear easing on each side sets
     * animate false, so isAnimate then returns false. Changes to any other option, such as
     * centerText, are not compared. The fields of parameter are read directly, so it must not be
     * null.
     */
    public void allowAnimate(AXChartParameter parameter) {
        if(parameter.xAxisDuration == xAxisDuration &&
                parameter.yAxisDuration == yAxisDuration &&
                parameter.easingOption == easingOption) {
            this.animate = false;
        } else {
            this.animate = true;
        }
    }

    public float getXPieSpace() {
        return (float) xPieSpace;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    public boolean isHighlightAllEnabled() {
        return highlightAllEnabled;
    }

    public int getWebColor() {
        return webColor;
    }

    public float getWebLineWidthInner() {
        return (float) webLineWidthInner;
    }

    public int getWebInnerColor() {
        return webInnerColor;
    }

    public float getWebLineWidth() {
        return (float) webLineWidth;
    }

    /**
     * Returns the stored array itself, or null when webFillColors was not given.
     */
    public int[] getWebFillColors() {
        return webFillColors;
    }

    public AXZoomPropTypes getZoom() {
        return zoom;
    }
}
