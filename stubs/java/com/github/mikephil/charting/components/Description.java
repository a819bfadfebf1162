// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.MPPointF;

/**
 * A line of text drawn on the chart. Without a position it sits at the content's bottom-right.
 */
public class Description extends ComponentBase {

    private String mText = "";
    private MPPointF mPosition;
    private Paint.Align mTextAlign = Paint.Align.RIGHT;

    public void setText(String text) { mText = text; }

    public String getText() { return mText; }

    public void setPosition(float x, float y) { mPosition = MPPointF.getInstance(x, y); }

    public MPPointF getPosition() { return mPosition; }

    public void setTextAlign(Paint.Align align) { mTextAlign = align; }

    public Paint.Align getTextAlign() { return mTextAlign; }
}
