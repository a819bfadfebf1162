/*
 * Checks the Convert helpers that turn JS prop values into the enum constants, Typeface styles and
 * Java arrays the chart code uses. It covers how each helper handles null, empty, unknown and
 * non-numeric input.
 */
package com.selmelin.rnchart;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.Typeface;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    @Test
    public void jsNamesBecomeEnumConstants() {
        // stringToEnumWithFirstUpper capitalises only the first letter (easeInOutQuad becomes
        // EaseInOutQuad), and stringToEnum matches the all-caps constant (circle becomes CIRCLE).
        // Empty or null input gives null, and an unknown name throws.
        assertEquals(Easing.EasingOption.EaseInOutQuad, Convert.stringToEnumWithFirstUpper(Easing.EasingOption.class, "easeInOutQuad"));
        assertEquals(Legend.LegendForm.CIRCLE, Convert.stringToEnum(Legend.LegendForm.class, "circle"));
        assertNull(Convert.stringToEnum(Legend.LegendForm.class, ""));
        assertNull(Convert.stringToEnumWithFirstUpper(Easing.EasingOption.class, null));
        assertThrows(IllegalArgumentException.class, () -> Convert.stringToEnum(Legend.LegendForm.class, "blob"));
    }

    @Test
    public void cssFontStyleAndWeightBecomeTypefaceStyles() {
        // Only italic maps to ITALIC; oblique and null both fall back to NORMAL.
        assertEquals(asList(Typeface.ITALIC, Typeface.NORMAL, Typeface.NORMAL),
                asList(Convert.stringToFontStyle("italic"), Convert.stringToFontStyle("oblique"), Convert.stringToFontStyle(null)));
        // bold and 500 give BOLD, and 400 and normal give NORMAL. Weights such as 750 or 1000, and
        // null, give -1.
        assertEquals(asList(Typeface.BOLD, Typeface.BOLD, Typeface.NORMAL, Typeface.NORMAL, -1, -1, -1),
                asList(Convert.stringToFontWeight("bold"), Convert.stringToFontWeight("500"), Convert.stringToFontWeight("400"),
                        Convert.stringToFontWeight("normal"), Convert.stringToFontWeight("750"), Convert.stringToFontWeight("1000"),
                        Convert.stringToFontWeight(null)));
    }

    @Test
    public void jsArraysBecomeJavaArraysWithNonNumbersAsNaNOrZero() {
        // A number, a string and an integer, so each converter's handling of a non-number shows at
        // index 1.
        ReadableArray mixed = JavaOnlyArray.of(1.5, "x", 3);
        // The string becomes NaN in the double array, 0 in the float and int arrays and null in
        // the Integer list. toArrayInteger also cuts 1.5 down to 1.
        assertArrayEquals(new double[]{1.5, Double.NaN, 3}, Convert.toArrayListDouble(mixed), 0);
        assertArrayEquals(new float[]{1.5f, 0, 3}, Convert.toArrayListFloat(mixed), 0);
        assertArrayEquals(new int[]{1, 0, 3}, Convert.toArrayInteger(mixed));
        assertEquals(asList(1, null, 3), Convert.toArrayListInteger(mixed));

        ReadableArray rows = JavaOnlyArray.of(JavaOnlyArray.of(1, 2), JavaOnlyArray.of(3, "y", 5));
        // Rows keep their own lengths of 2 and 3. Here the string becomes 0 even in the double
        // version.
        assertArrayEquals(new double[][]{{1, 2}, {3, 0, 5}}, Convert.toTwoArrayListDouble(rows));
        assertArrayEquals(new float[][]{{1, 2}, {3, 0, 5}}, Convert.toTwoArrayListFloat(rows));
        // getDataType reports Array for the nested rows, Number for mixed, whose first item is a
        // number, and Null for an empty array.
        assertEquals(asList(ReadableType.Array, ReadableType.Number, ReadableType.Null),
                asList(Convert.getDataType(rows), Convert.getDataType(mixed), Convert.getDataType(new JavaOnlyArray())));
    }
}
