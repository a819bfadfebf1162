// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

/**
 * What axes, legend, limit lines and the description share: on/off, offsets and text style.
 * Offsets and text size are given in dp and kept in pixels.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset = Utils.convertDpToPixel(5f);
    protected float mYOffset = Utils.convertDpToPixel(5f);
    protected Typeface mTypeface = null;
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() { return mEnabled; }

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public float getXOffset() { return mXOffset; }

    public void setXOffset(float xOffset) { mXOffset = Utils.convertDpToPixel(xOffset); }

    public float getYOffset() { return mYOffset; }

    public void setYOffset(float yOffset) { mYOffset = Utils.convertDpToPixel(yOffset); }

    public Typeface getTypeface() { return mTypeface; }

    public void setTypeface(Typeface typeface) { mTypeface = typeface; }

    /**
     * In pixels.
     */
    public float getTextSize() { return mTextSize; }

    public void setTextSize(float sizeDp) { mTextSize = Utils.convertDpToPixel(sizeDp); }

    public int getTextColor() { return mTextColor; }

    public void setTextColor(int color) { mTextColor = color; }
}
