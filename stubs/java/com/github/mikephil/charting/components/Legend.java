// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout settings of the legend and the entries a LegendRenderer computed for it (label and
 * colour pairs), with the size they need.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private LegendDirection mDirection = LegendDirection.LEFT_TO_RIGHT;
    private boolean mDrawInside = false;
    private boolean mWordWrapEnabled = false;
    private float mXEntrySpace = Utils.convertDpToPixel(6f);
    private float mYEntrySpace = 0f;
    /**
     * Fixed at 8 dp in this stub, unlike the library's Legend, where setFormSize changes it.
     */
    private final float mFormSize = Utils.convertDpToPixel(8f);
    /**
     * Fixed at 3 dp in this stub, unlike the library's Legend, where setFormToTextSpace changes
     * it.
     */
    private final float mFormToTextSpace = Utils.convertDpToPixel(3f);

    private final List<String> mLabels = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    public float mNeededWidth;
    public float mNeededHeight;

    public Legend() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    /**
     * Replaces the computed entries; labels and colors pair up by index.
     */
    public void setEntries(List<String> labels, List<Integer> colors) {
        mLabels.clear();
        mColors.clear();
        mLabels.addAll(labels);
        mColors.addAll(colors);
    }

    public List<String> getLabels() { return mLabels; }

    public List<Integer> getColors() { return mColors; }

    public void setForm(LegendForm form) { mForm = form; }

    public LegendForm getForm() { return mForm; }

    public float getFormSize() { return mFormSize; }

    public float getFormToTextSpace() { return mFormToTextSpace; }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() { return mHorizontalAlignment; }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) { mVerticalAlignment = alignment; }

    public LegendVerticalAlignment getVerticalAlignment() { return mVerticalAlignment; }

    public void setOrientation(LegendOrientation orientation) { mOrientation = orientation; }

    public LegendOrientation getOrientation() { return mOrientation; }

    public void setDirection(LegendDirection direction) { mDirection = direction; }

    public LegendDirection getDirection() { return mDirection; }

    public void setDrawInside(boolean drawInside) { mDrawInside = drawInside; }

    public boolean isDrawInsideEnabled() { return mDrawInside; }

    public void setWordWrapEnabled(boolean enabled) { mWordWrapEnabled = enabled; }

    public boolean isWordWrapEnabled() { return mWordWrapEnabled; }

    public void setXEntrySpace(float spaceDp) { mXEntrySpace = Utils.convertDpToPixel(spaceDp); }

    public float getXEntrySpace() { return mXEntrySpace; }

    public void setYEntrySpace(float spaceDp) { mYEntrySpace = Utils.convertDpToPixel(spaceDp); }

    public float getYEntrySpace() { return mYEntrySpace; }
}
