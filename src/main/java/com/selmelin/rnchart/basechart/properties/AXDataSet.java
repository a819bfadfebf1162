/*
 * Parses the options of one chart series from a React Native props map into fields, and each key
 * that is present overwrites its default. The getters convert to the float and enum types the
 * MPAndroidChart library works with, and several of them reshape values on the way out: they scale
 * fractions to percents, clamp the slice space, convert dash lengths from dp to pixels and fall
 * back from circle color to line color. getYVals also has a side effect: it records whether every
 * value is zero, and isAllZero only reports that after getYVals has run. The y values are stored
 * in one of two forms, a flat array or a stacked array, chosen by what the input array holds.
 */
package com.selmelin.rnchart.basechart.properties;

import android.text.TextUtils;

import com.selmelin.rnchart.Convert;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

public class AXDataSet {

    /**
     * 0x112233 is the default for many color fields, but only getCircleColor treats that value as
     * meaning unset; the others return it as is
     */
    private int valueTextColor = 0x112233;
    private boolean drawPercentsEnabled;
    private boolean drawEntryLabelsEnabled;
    private int entryLabelColor = 0x112233;

    private int fillColor = 0x112233;
    private boolean drawFilledEnabled;

    private int valueLineColor = 0x112233;
    /**
     * stored as a fraction; getValueLinePart1OffsetPercentage multiplies it by 100, so the default
     * 0.75 is returned as 75
     */
    private double valueLinePart1OffsetPercentage = 0.75;
    private double valueLinePart1Length;
    private double valueLinePart2Length;
    private boolean valueLineVariableLength = true;
    /**
     * both default to inside and only change through getValuePosition when the matching key is
     * present
     */
    private PieDataSet.ValuePosition xValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE;
    private PieDataSet.ValuePosition yValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE;

    private int[] colors;

    private double sliceSpace;
    private double selectionShift;

    private boolean drawCircleHoleEnabled;
    private int circleHoleColor = 0x112233;

    /**
     * stored as a fraction and scaled by 100 in getHoleRadiusPercent, e.g. 0.5 is returned as 50
     */
    private double holeRadiusPercent;

    //------gauge chart used------//
    private double currentPercentValue = Double.NaN;
    private int needleColor = 0x112233;
    private double minmumPercentValue;

    //-----stacked bar chart used---//
    private int[] stackValueColors;
    private String[] stackLabels;
    /**
     * filled only when the "yVals" elements are themselves arrays, one inner array per entry; in
     * that case yVals stays null
     */
    private double[][] yValsStack;

    //-----------common used--------//
    private String label;
    /**
     * besides being returned by getColor, this is the circle color used when circleColor keeps its
     * default
     */
    private int color = 0xff000000;

    /**
     * NaN means the key was absent; getYVal turns it into a float NaN, so callers can still test
     * for it
     */
    private double yVal=Double.NaN;
    private double[] yVals;
    private String[] xVals;
    private double lineWidth=1f;
    private int circleColor = 0x112233;
    private double circleRadius=0;
    private double circleHoleRadius;
    private boolean drawValuesEnabled;
    private boolean drawCubicEnabled;
    private boolean drawCirclesEnabled;
    private double cubicIntensity=0.2;
    /**
     * this size is converted from dp to whole pixels when it is parsed, while the hole radius is
     * kept as given
     */
    private int scatterShapeSize;
    private int scatterShapeHoleRadius;
    private int scatterShapeHoleColor = 0x112233;

    private ScatterChart.ScatterShape scatterShape;

    private int highlightColor = 0x112233;

    private float highlightLineWidth;
    /**
     * held in dp exactly as received; getHighlightLineDashLengths converts a copy on each call
     */
    private float[] highlightLineDashLengths;

    /**
     * raw string from JS, mapped to the library enum only in getAxisDependency
     */
    private String axisDependency="left";

    private boolean drawVerticalHighlightIndicatorEnabled=true;
    private boolean drawHorizontalHighlightIndicatorEnabled=true;

    private boolean highlightEnabled=true;
    /**
     * the constructor always assigns this field, using a default formatter when the key is absent,
     * so it is never null after construction
     */
    private AXValueFormatter valueFormatter;
    private int[] selectXIndexes;
    private AXSelectXStyle selectXStyle;
    /**
     * only getYVals updates this flag, so it stays false until that method has been called
     */
    private boolean allZero;

    private int highlightCircleColor = 0x112233;
    private double highlightCircleRadius;

    private int highlightTransparentCircleColor = 0x112233;
    private double highlightTransparentCircleRadius;


    private double valueLineWidth;

    private int[] fillGradientColors;
    /**
     * NaN when no "fillValue" key was given; getFillValue returns it as a double without
     * conversion
     */
    private double fillValue = Double.NaN;

    private boolean axisValueEnabled;
    private int    axisValueColor = 0x112233;
    private AXChartFont axisValueFont;


    /**
     * data must be non-null because hasKey is called on it directly; every key is optional and the
     * reads are independent of each other, so their order does not matter
     */
    public AXDataSet(ReadableMap data) {
        if(data.hasKey("yVals")){
            ReadableArray yValues=data.getArray("yVals");

            // the element type picks the storage form: numbers go to yVals and nested arrays go to
            // yValsStack; any other type leaves both null
            ReadableType type=Convert.getDataType(yValues);
            if(type == ReadableType.Number){
                yVals=Convert.toArrayListDouble(yValues);
            }else if(type == ReadableType.Array) {
                yValsStack = Convert.toTwoArrayListDouble(yValues);
            }
        }
        if(data.hasKey("yVal")){
            yVal=data.getDouble("yVal");
        }
        if(data.hasKey("xVals")){
            xVals=Convert.toArrayString(data.getArray("xVals"));
        }
        if(data.hasKey("label")){
            label=data.getString("label");
        }
        if(data.hasKey("color")){
            color=data.getInt("color");
        }
        if(data.hasKey("lineWidth")){
            lineWidth=data.getDouble("lineWidth");
        }
        if(data.hasKey("circleRadius")){
            circleRadius=data.getDouble("circleRadius");
        }

        if(data.hasKey("circleColor")){
            circleColor=data.getInt("circleColor");
        }
        if(data.hasKey("drawValuesEnabled")){
            drawValuesEnabled=data.getBoolean("drawValuesEnabled");
        }

        if(data.hasKey("drawCubicEnabled")){
            drawCubicEnabled=data.getBoolean("drawCubicEnabled");
        }

        if(data.hasKey("drawHorizontalHighlightIndicatorEnabled")){
            drawHorizontalHighlightIndicatorEnabled=data.getBoolean("drawHorizontalHighlightIndicatorEnabled");
        }
        if(data.hasKey("drawVerticalHighlightIndicatorEnabled")){
            drawVerticalHighlightIndicatorEnabled=data.getBoolean("drawVerticalHighlightIndicatorEnabled");
        }
        if(data.hasKey("drawCirclesEnabled")){
            drawCirclesEnabled=data.getBoolean("drawCirclesEnabled");
        }

        if(data.hasKey("cubicIntensity")){
            cubicIntensity=data.getDouble("cubicIntensity");
        }

        if(data.hasKey("axisDependency")){
            axisDependency=data.getString("axisDependency");
        }

        if(data.hasKey("scatterShape")){
            scatterShape = Convert.stringToEnum(ScatterChart.ScatterShape.class,data.getString("scatterShape"));
        }

        if(data.hasKey("scatterShapeHoleColor")){
            scatterShapeHoleColor = data.getInt("scatterShapeHoleColor");
        }
        if(data.hasKey("scatterShapeHoleRadius")){
            scatterShapeHoleRadius = data.getInt("scatterShapeHoleRadius");
        }
        if(data.hasKey("scatterShapeSize")){
            // the dp value is converted to pixels and then truncated by the int cast, so any
            // fraction of a pixel is dropped
            scatterShapeSize =(int)Utils.convertDpToPixel(data.getInt("scatterShapeSize"));
        }

        if(data.hasKey("sliceSpace")){
            sliceSpace=data.getDouble("sliceSpace");
        }
        if(data.hasKey("yValuePosition")){
            String ypos=data.getString("yValuePosition");
            // the raw string goes through getValuePosition, so an unknown word gives inside, not
            // an error
            yValuePosition =getValuePosition(ypos);
        }
        if(data.hasKey("xValuePosition")){
            String xpos=data.getString("xValuePosition");
            xValuePosition =getValuePosition(xpos);
        }
        if(data.hasKey("valueLineColor")){
            valueLineColor=data.getInt("valueLineColor");
        }
        if(data.hasKey("valueLinePart1OffsetPercentage")){
            valueLinePart1OffsetPercentage=data.getDouble("valueLinePart1OffsetPercentage");
        }
        if(data.hasKey("valueLinePart1Length")){
            valueLinePart1Length=data.getDouble("valueLinePart1Length");
        }
        if(data.hasKey("valueLinePart2Length")){
            valueLinePart2Length=data.getDouble("valueLinePart2Length");
        }
        if(data.hasKey("valueLineVariableLength")){
            valueLineVariableLength=data.getBoolean("valueLineVariableLength");
        }
        if(data.hasKey("colors")){
            ReadableArray c=data.getArray("colors");
            // kept as an int array for the series palette; absent means null, not empty
            colors=Convert.toArrayInteger(c);
        }
        if(data.hasKey("minmumPercentValue")){
            minmumPercentValue=data.getDouble("minmumPercentValue");
        }
        if(data.hasKey("stackLabels")){
            stackLabels=Convert.toArrayString(data.getArray("stackLabels"));
        }
        if(data.hasKey("highlightColor")){
            highlightColor=data.getInt("highlightColor");
        }
        if(data.hasKey("highlightLineDashLengths")){
            ReadableArray arr=data.getArray("highlightLineDashLengths");
            highlightLineDashLengths=Convert.toArrayListFloat(arr);
        }
        if(data.hasKey("highlightLineWidth")){
            highlightLineWidth=(float)data.getDouble("highlightLineWidth");
        }
        if(data.hasKey("highlightEnabled")){
            highlightEnabled=data.getBoolean("highlightEnabled");
        }
        // both branches build a formatter so getValueFormatter never has to handle null
        if(data.hasKey("valueFormatter")){
            valueFormatter=new AXValueFormatter(data.getMap("valueFormatter"));
        }else{
            valueFormatter = new AXValueFormatter();
        }

        if(data.hasKey("drawFilledEnabled")){
            drawFilledEnabled = data.getBoolean("drawFilledEnabled");
        }

        if(data.hasKey("fillColor")){
            fillColor = data.getInt("fillColor");
        }

        if(data.hasKey("currentPercentValue")){
            currentPercentValue = data.getDouble("currentPercentValue");
        }

        if(data.hasKey("needleColor")){
            needleColor = data.getInt("needleColor");
        }

        if(data.hasKey("selectXIndexes")){
            // indexes are stored as given, with no range check against the number of values
            selectXIndexes = Convert.toArrayInteger(data.getArray("selectXIndexes"));
        }

        if(data.hasKey("selectXStyle")){
            selectXStyle = new AXSelectXStyle(data.getMap("selectXStyle"));
        }

        if(data.hasKey("holeRadiusPercent")){
            holeRadiusPercent=data.getDouble("holeRadiusPercent");
        }
        if(data.hasKey("selectionShift")){
            selectionShift=data.getDouble("selectionShift");
        }

        if(data.hasKey("entryLabelColor")){
            entryLabelColor = data.getInt("entryLabelColor");
        }
        if(data.hasKey("drawEntryLabelsEnabled")){
            drawEntryLabelsEnabled = data.getBoolean("drawEntryLabelsEnabled");
        }
        if(data.hasKey("valueTextColor")){
            valueTextColor = data.getInt("valueTextColor");
        }
        if(data.hasKey("drawPercentsEnabled")){
            drawPercentsEnabled = data.getBoolean("drawPercentsEnabled");
        }
        if(data.hasKey("drawCircleHoleEnabled")){
            drawCircleHoleEnabled = data.getBoolean("drawCircleHoleEnabled");
        }
        if(data.hasKey("circleHoleRadius")){
            circleHoleRadius = data.getDouble("circleHoleRadius");
        }
        if(data.hasKey("circleHoleColor")){
            circleHoleColor = data.getInt("circleHoleColor");
        }

        if(data.hasKey("stackValueColors")){
            stackValueColors = Convert.toArrayInteger(data.getArray("stackValueColors"));
        }

        if(data.hasKey("highlightCircleColor")){
            highlightCircleColor = data.getInt("highlightCircleColor");
        }

        if(data.hasKey("highlightCircleRadius")){
            highlightCircleRadius = data.getDouble("highlightCircleRadius");
        }

        if(data.hasKey("highlightTransparentCircleRadius")){
            highlightTransparentCircleRadius = data.getDouble("highlightTransparentCircleRadius");
        }

        if(data.hasKey("highlightTransparentCircleColor")){
            highlightTransparentCircleColor = data.getInt("highlightTransparentCircleColor");
        }

        if(data.hasKey("valueLineWidth")){
            valueLineWidth = data.getDouble("valueLineWidth");
        }
        if(data.hasKey("fillValue")){
            fillValue = data.getDouble("fillValue");
        }
        if(data.hasKey("fillGradientColors")){
            fillGradientColors = Convert.toArrayInteger(data.getArray("fillGradientColors"));
        }

        if(data.hasKey("axisValueEnabled")){
            axisValueEnabled = data.getBoolean("axisValueEnabled");
        }
        if(data.hasKey("axisValueColor")){
            axisValueColor = data.getInt("axisValueColor");
        }

        if(data.hasKey("axisValueFont")){
            axisValueFont = new AXChartFont(data.getMap("axisValueFont"));
        }
    }

    /**
     * only "outside" gives OUTSIDE_SLICE; "inside", any other string and null all give
     * INSIDE_SLICE
     */
    private PieDataSet.ValuePosition getValuePosition(String pos){
        if("inside".equals(pos)){
            return PieDataSet.ValuePosition.INSIDE_SLICE;
        }else if("outside".equals(pos)){
            return PieDataSet.ValuePosition.OUTSIDE_SLICE;
        }
        return PieDataSet.ValuePosition.INSIDE_SLICE;
    }

    /**
     * "left" gives LEFT and "right" gives RIGHT, and any other string gives RIGHT; because the
     * field defaults to "left", an absent key still gives LEFT
     */
    public YAxis.AxisDependency getAxisDependency() {
        if("right".equals(axisDependency)){
            return YAxis.AxisDependency.RIGHT;
        }else if("left".equals(axisDependency)){
            return YAxis.AxisDependency.LEFT;
        }
        return YAxis.AxisDependency.RIGHT;
    }

    public float getCubicIntensity() {
        return (float)cubicIntensity;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCirclesEnabled;
    }

    public boolean isDrawVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlightIndicatorEnabled;
    }

    public boolean isDrawHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicatorEnabled;
    }

    public boolean isDrawCubicEnabled() {
        return drawCubicEnabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValuesEnabled;
    }

    /**
     * the test is an exact match, so a circle color set explicitly to 0x112233 also falls back to
     * color
     */
    public int getCircleColor() {
        // an unset circle color falls back to the line color
        return circleColor == 0x112233 ? color : circleColor;
    }

    public float getCircleRadius() {
        return (float)circleRadius;
    }

    public float getLineWidth() {
        return (float)lineWidth;
    }

    public int getColor() {
        return (color);
    }

    /**
     * a null or empty label is returned as "", so callers never get null
     */
    public String getLabel() {
        return TextUtils.isEmpty(label) ? "" : label;
    }

    /**
     * scans until the first nonzero value, e.g. [0, 0, 3] stops at index 2 with allZero false; an
     * empty array counts as all zero, and when yVals is null the flag keeps its previous value
     */
    public double[] getYVals() {
        if(yVals != null){
            boolean isAllZero = true;
            for(int i=0; i<yVals.length; i++){
                if(yVals[i] != 0){
                    isAllZero = false;
                    break;
                }
            }
            allZero = isAllZero;
        }
        return yVals;
    }

    public int getScatterShapeSize() {
        return scatterShapeSize;
    }

    public int getScatterShapeHoleRadius() {
        return scatterShapeHoleRadius;
    }

    public int getScatterShapeHoleColor() {
        return scatterShapeHoleColor;
    }

    public ScatterChart.ScatterShape getScatterShape() {
        return scatterShape;
    }

    /**
     * clamped into [0, 20], e.g. 25 becomes 20 and -3 becomes 0
     */
    public float getSliceSpace() {
        return (float)Math.min(Math.max(0,sliceSpace),20);
    }

    public PieDataSet.ValuePosition getXValuePosition(){
        return xValuePosition;
    }
    public PieDataSet.ValuePosition getYValuePosition(){
        return yValuePosition;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    /**
     * e.g. 0.6 becomes 60
     */
    public float getValueLinePart1OffsetPercentage() {
        return (float)(valueLinePart1OffsetPercentage * 100.0);
    }

    public float getValueLinePart1Length() {
        return (float) valueLinePart1Length;
    }

    public float getValueLinePart2Length() {
        return (float) valueLinePart2Length;
    }

    public boolean isValueLineVariableLength() {
        return valueLineVariableLength;
    }

    public int[] getColors() {
        return colors;
    }

    public float getMinmumPercentValue() {
        return (float) minmumPercentValue;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public double[][] getYValsStack() {
        return yValsStack;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /**
     * converts a copy so the stored dp lengths stay unchanged and repeated calls do not scale them
     * twice; when no lengths were given it returns null
     */
    public float[] getHighlightLineDashLengths() {
        float[] lengths = null;
        if (this.highlightLineDashLengths == null) {
            lengths = null;
        } else {
            lengths = new float[this.highlightLineDashLengths.length];
            System.arraycopy(this.highlightLineDashLengths, 0, lengths, 0, lengths.length);
            for (int i = 0; i < lengths.length; i++) {
                lengths[i] = Utils.convertDpToPixel(lengths[i]);
            }
        }
        return lengths;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public String[] getXVals(){
        return xVals;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /**
     * NaN when the key was absent, since the cast keeps NaN
     */
    public float getYVal() {
        return (float)yVal;
    }

    public AXValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilledEnabled;
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * NaN when "currentPercentValue" was not supplied
     */
    public float getCurrentPercentValue() {
        return (float)currentPercentValue;
    }

    public int getNeedleColor() {
        return needleColor;
    }

    public int[] getSelectXIndexes() {
        return selectXIndexes;
    }

    public AXSelectXStyle getSelectXStyle() {
        return selectXStyle;
    }

    /**
     * fraction scaled to percent, e.g. 0.5 becomes 50
     */
    public float getHoleRadiusPercent() {
        return (float)(holeRadiusPercent * 100.0);
    }

    public float getSelectionShift() {
        return (float)selectionShift;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabelsEnabled;
    }

    public int getEntryLabelColor() {
        return entryLabelColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public boolean isDrawPercentsEnabled() {
        return drawPercentsEnabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHoleEnabled;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public float getCircleHoleRadius() {
        return (float) circleHoleRadius;
    }

    /**
     * reflects the last getYVals call, so call that first; before it this is false
     */
    public boolean isAllZero() {
        return allZero;
    }

    public int[] getStackValueColors() {
        return stackValueColors;
    }

    public int getHighlightTransparentCircleColor() {
        return highlightTransparentCircleColor;
    }

    public float getHighlightTransparentCircleRadius() {
        return (float) highlightTransparentCircleRadius;
    }

    public float getHighlightCircleRadius() {
        return (float) highlightCircleRadius;
    }

    public int getHighlightCircleColor() {
        return highlightCircleColor;
    }

    public float getValueLineWidth() {
        return (float)valueLineWidth;
    }

    public double getFillValue() {
        return fillValue;
    }

    public int[] getFillGradientColors() {
        return fillGradientColors;
    }

    public boolean getAxisValueEnabled() {
        return axisValueEnabled;
    }

    public int getAxisValueColor() {
        return axisValueColor;
    }

    public AXChartFont getAxisValueFont() {
        return axisValueFont;
    }
}
