/*
 * Turns a font description from a React Native map into a size and an Android Typeface; missing
 * keys keep a null family, size 12, and style and weight codes of 0.
 */
package com.selmelin.rnchart.basechart.properties;

import android.graphics.Typeface;

import com.selmelin.rnchart.Convert;
import com.facebook.react.bridge.ReadableMap;

public class AXChartFont {
    private String fontFamily;
    private int fontSize = 12;
    private int fontStyle = 0;
    private int fontWeight = 0;

    public AXChartFont(ReadableMap value){
        if (value == null) {
            return;
        }

        if(value.hasKey("fontFamily"))
            this.fontFamily = value.getString("fontFamily");
        if(value.hasKey("fontSize"))
            this.fontSize = value.getInt("fontSize");
        if(value.hasKey("fontStyle")){
            String val = value.getString("fontStyle");
            this.fontStyle = Convert.stringToFontStyle(val);
        }
        if(value.hasKey("fontWeight")){
            String val = value.getString("fontWeight");
            this.fontWeight = Convert.stringToFontWeight(val);
        }
    }

    /**
     * Delegates with null, which returns before reading anything and so gives an all-default font.
     */
    public AXChartFont(){
        this(null);
    }

    /**
     * Only the pairs italic+bold, normal+bold and italic+normal change the style; for example,
     * fontStyle ITALIC with fontWeight BOLD gives BOLD_ITALIC. Any other pair of codes stays
     * NORMAL, and a null family lets Typeface.create pick the default family.
     */
    public Typeface getTypeface(){
        int style  = Typeface.NORMAL;
        if(fontStyle == Typeface.ITALIC && fontWeight == Typeface.BOLD)
            style = Typeface.BOLD_ITALIC;
        else if(fontStyle == Typeface.NORMAL && fontWeight == Typeface.BOLD)
            style = Typeface.BOLD;
        else if(fontStyle == Typeface.ITALIC && fontWeight == Typeface.NORMAL)
            style = Typeface.ITALIC;
        return Typeface.create(fontFamily, style);
    }

    public float getFontSize(){
        return fontSize;
    }
}
