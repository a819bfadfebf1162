/*
 * Turns the chart-wide part of a React Native props map into typed settings: value and label fonts
 * and colors, x-axis labels, the series to draw, bar sizing, value alignment, and two nested chart
 * data blocks. The constructor reads each key only when it is present, so an absent key keeps its
 * field default. Series can arrive as a list under "dataSets" or as one map under "dataSet", and
 * the getters decide which one wins. Some getters also normalise values, such as clamping the bar
 * width into 0..1.
 */
package com.selmelin.rnchart.basechart.properties;

import com.selmelin.rnchart.Convert;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;

/**
 * 整个图表的数据
 *
 */
public class AXData {
    //----data set properties
    private ArrayList<AXDataSet> dataSets; //需要画的数据集
    /**
     * a single series given directly; when it is set, getDataSets and getDataSet both return it in
     * preference to the dataSets list
     */
    private AXDataSet dataSet;
    //-------- bar chart properties---------//
    private double barSpace=0.03;
    /**
     * kept as given, but getBarWidth clamps it into [0,1]
     */
    private double barWidth=0.85;

    /**
     * these defaults already use the converted constant form that convertVValuePosition and
     * convertHValuePosition return, not the raw JS strings
     */
    private String verticalValueAlignment="V_TOP";
    private String horizontalValueAlignment="H_CENTER";

    //----data properties
    private int valueTextColor = 0x112233;

    private AXChartFont valueFont;

    private int labelTextColor = 0xff000000;

    private AXChartFont labelFont;

    private ArrayList<String> xVals;

    private AXData lineData;
    private AXData barData;

    public AXData(ReadableMap data) {
        // a null map leaves every field at its default, and the object fields (fonts, lists,
        // nested data) stay null
        if(data != null) {
            //--------valueFont--------
            if(data.hasKey("valueFont")){
                valueFont = new AXChartFont(data.getMap("valueFont"));
            }
            //--------valueTextColor--------
            if(data.hasKey("valueTextColor")){
                valueTextColor = data.getInt("valueTextColor");
            }
            //--------labelFont--------
            if(data.hasKey("labelFont")){
                labelFont = new AXChartFont(data.getMap("labelFont"));
            }
            //--------labelTextColor--------
            if(data.hasKey("labelTextColor")){
                labelTextColor = data.getInt("labelTextColor");
            }
            //--------xVals--------
            if(data.hasKey("xVals")){
                xVals = Convert.toArrayListString(data.getArray("xVals"));
            }
            if(data.hasKey("dataSets")){
                // both "dataSets" and "dataSet" may be parsed; which one callers see is decided in
                // the getters, not here
                dataSets = createDataSet(data.getArray("dataSets"));
            }
            if(data.hasKey("dataSet")){
                dataSet= new AXDataSet(data.getMap("dataSet"));
            }
            if(data.hasKey("barWidth")){
                barWidth=data.getDouble("barWidth");
            }
            if(data.hasKey("barSpace")){
                barSpace=data.getDouble("barSpace");
            }

            if(data.hasKey("lineData")){
                // each nested block is a full AXData built by this same constructor, so it accepts
                // the same keys and defaults
                lineData=new AXData(data.getMap("lineData"));
            }
            if(data.hasKey("barData")){
                barData=new AXData(data.getMap("barData"));
            }

            if(data.hasKey("horizontalValueAlignment")){
                horizontalValueAlignment=convertHValuePosition(data.getString("horizontalValueAlignment"));
            }
            if(data.hasKey("verticalValueAlignment")){
                verticalValueAlignment=convertVValuePosition(data.getString("verticalValueAlignment"));
            }
        }
    }
    /**
     * "center" maps to V_CENTER and "bottom" to V_BOTTOM; any other string, including null, falls
     * through to V_TOP because equals is called on the literal
     */
    private String convertVValuePosition(String valuePosition){
        if("center".equals(valuePosition)){
            return "V_CENTER";
        }else if("bottom".equals(valuePosition)){
            return "V_BOTTOM";
        }
        return "V_TOP";
    }

    /**
     * "right" maps to H_RIGHT and "left" to H_LEFT; every other value, null included, gives
     * H_CENTER
     */
    private String convertHValuePosition(String valuePosition){
        if("right".equals(valuePosition)){
            return "H_RIGHT";
        }else if("left".equals(valuePosition)){
            return "H_LEFT";
        }
        return "H_CENTER";
    }

    /**
     * when dataSet is set, this builds a new one-element list around it on every call and stores
     * it in dataSets, replacing the parsed list; otherwise it returns the parsed list, or null if
     * no "dataSets" key was given
     */
    public ArrayList<AXDataSet> getDataSets() {
        if(dataSet != null){
            dataSets=new ArrayList<AXDataSet>();
            dataSets.add(dataSet);
        }
        return dataSets;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public AXChartFont getValueFont() {
        return valueFont;
    }

    /**
     * returns dataSet if one was given, else the first entry of dataSets; with neither, or with an
     * empty list, it returns null
     */
    public AXDataSet getDataSet(){
        if(dataSet == null && dataSets != null && dataSets.size() != 0){
            return dataSets.get(0);
        }
        return dataSet;
    }

    /**
     * keeps the JS array order; an empty array yields an empty list rather than null
     */
    private ArrayList<AXDataSet> createDataSet(ReadableArray dataSets){
        ArrayList<AXDataSet> axDataSets = new ArrayList<>();
        for(int index=0,length=dataSets.size(); index<length; index++) {
            axDataSets.add(new AXDataSet(dataSets.getMap(index)));
        }

        return axDataSets;
    }

    /**
     * e.g. 1.3 becomes 1 and -0.2 becomes 0; the default 0.85 passes through unchanged
     */
    public float getBarWidth() {
        return Math.min(Math.max((float)barWidth,0f),1f);
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    public AXChartFont getLabelFont() {
        return labelFont;
    }

    /**
     * unlike getBarWidth, this value is not clamped
     */
    public float getBarSpace() {
        return (float)barSpace;
    }

    public AXData getLineData() {
        return lineData;
    }

    public AXData getBarData() {
        return barData;
    }

    public String getVerticalValueAlignment() {
        return verticalValueAlignment;
    }

    public String getHorizontalValueAlignment() {
        return horizontalValueAlignment;
    }
}
