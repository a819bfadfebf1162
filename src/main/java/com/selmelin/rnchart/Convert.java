/*
 * Static helpers that turn values from the React Native bridge into Java types used by the chart
 * code: strings become enum constants and Typeface style or weight constants, and ReadableArrays
 * become lists and primitive arrays. The array converters read each index by its type and differ
 * in what a non-number entry becomes: NaN in the double array, 0 in the float and int arrays
 * (including the nested float and double arrays), and null in the Integer list. None of them
 * checks the input array for null.
 */
package com.selmelin.rnchart;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Convert {
    /**
     * Capitalises only the first character and keeps the rest as given, e.g. "line" looks up
     * "Line". A null or empty name returns null, and a name with no matching constant makes
     * Enum.valueOf throw IllegalArgumentException.
     */
    public static <T extends Enum<T>> T stringToEnumWithFirstUpper(Class<T> enumType, String name) {
        T e = null;

        if (!TextUtils.isEmpty(name)) {
            String first = name.substring(0, 1).toUpperCase();

            e = Enum.valueOf(enumType, first + name.substring(1));
        }

        return e;
    }

    /**
     * Upper-cases the whole name, e.g. "linear" looks up LINEAR; null or empty input and unmatched
     * names behave as in stringToEnumWithFirstUpper.
     */
    public static <T extends Enum<T>> T stringToEnum(Class<T> enumType, String name) {
        T e = null;

        if (!TextUtils.isEmpty(name)) {
            e = Enum.valueOf(enumType, name.toUpperCase());
        }

        return e;
    }

    /**
     * Only "italic" maps to ITALIC; "normal", null and any other string all give NORMAL.
     */
    public static int stringToFontStyle(String fontStyleString) {
        if ("italic".equals(fontStyleString)) {
            return Typeface.ITALIC;
        } else if ("normal".equals(fontStyleString)) {
            return Typeface.NORMAL;
        } else {
            return Typeface.NORMAL;
        }
    }

    /**
     * Returns BOLD for "bold" or a numeric weight of 500 or more, NORMAL for "normal" or a numeric
     * weight below 500, and -1 otherwise. For example, "700" gives BOLD, "300" gives NORMAL, and
     * null or "heavy" gives -1.
     */
    public static int stringToFontWeight(String fontWeightString) {
        int fontWeightNumeric = fontWeightString != null ? parseNumericFontWeight(fontWeightString) : -1;
        int fontWeight = -1;

        if (fontWeightNumeric >= 500 || "bold".equals(fontWeightString)) {
            fontWeight = Typeface.BOLD;
        } else if ("normal".equals(fontWeightString) || fontWeightNumeric != -1 && fontWeightNumeric < 500) {
            fontWeight = Typeface.NORMAL;
        }

        return fontWeight;
    }

    /**
     * Accepts only the three-character strings "100" to "900" that end in "00", and returns the
     * first digit times 100, where subtracting 48 (the code of '0') yields the digit. For example,
     * "600" gives 600, while "650", "050" or "1000" give -1.
     */
    private static int parseNumericFontWeight(String fontWeightString) {
        return fontWeightString.length() == 3 && fontWeightString.endsWith("00") && fontWeightString.charAt(0) <= '9' && fontWeightString.charAt(0) >= '1' ? 100 * (fontWeightString.charAt(0) - 48) : -1;
    }

    public static ArrayList<String> toArrayListString(ReadableArray xVals) {
        ArrayList<String> values = new ArrayList<>();
        int size = xVals.size();
        for (int i = 0; i < size; i++) {
            values.add(xVals.getString(i));
        }
        return values;
    }

    public static String[] toArrayString(ReadableArray xVals) {
        int size = xVals.size();
        String[] values = new String[size];
        for (int i = 0; i < size; i++) {
            values[i] = xVals.getString(i);
        }
        return values;
    }

    public static double[] toArrayListDouble(ReadableArray xVals) {
        int size = xVals.size();
        double[] values = new double[size];
        for (int i = 0; i < size; i++) {
            // Non-number entries such as null become NaN here, so a gap stays distinguishable from
            // a real 0.
            if (xVals.getType(i) == ReadableType.Number) {
                values[i] = xVals.getDouble(i);
            } else {
                values[i] = Float.NaN;
            }
        }
        return values;
    }

    /**
     * Unlike toArrayListDouble, non-number entries are left at the array default of 0f.
     */
    public static float[] toArrayListFloat(ReadableArray xVals) {
        int size = xVals.size();
        float[] values = new float[size];
        for (int i = 0; i < size; i++) {
            if (xVals.getType(i) == ReadableType.Number) {
                values[i] = (float) xVals.getDouble(i);
            }
        }
        return values;
    }

    /**
     * Each row is sized from its own inner array, so rows may differ in length. Non-number cells
     * stay 0, and every outer entry must be an array because getArray's result is used directly.
     */
    public static float[][] toTwoArrayListFloat(ReadableArray values) {
        int size = values.size();
        float[][] array = new float[size][];
        for (int i = 0; i < size; i++) {
            ReadableArray temp = values.getArray(i);
            int children = temp.size();
            array[i] = new float[children];
            for (int j = 0; j < children; j++) {
                if (temp.getType(j) == ReadableType.Number) {
                    array[i][j] = (float) temp.getDouble(j);
                }
            }
        }
        return array;
    }

    public static double[][] toTwoArrayListDouble(ReadableArray values) {
        int size = values.size();
        double[][] array = new double[size][];
        for (int i = 0; i < size; i++) {
            ReadableArray temp = values.getArray(i);
            int children = temp.size();
            array[i] = new double[children];
            for (int j = 0; j < children; j++) {
                if (temp.getType(j) == ReadableType.Number) {
                    array[i][j] = temp.getDouble(j);
                }
            }
        }
        return array;
    }

    /**
     * Reports only the type of the first element, e.g. [1, "a"] gives Number; an empty array gives
     * Null.
     */
    public static ReadableType getDataType(ReadableArray values) {
        int size = values.size();
        ReadableType type;
        if (size != 0) {
            type = values.getType(0);
        } else {
            type = ReadableType.Null;
        }
        return type;
    }

    /**
     * Numbers are read with getInt; non-number entries stay 0.
     */
    public static int[] toArrayInteger(ReadableArray xVals) {
        int size = xVals.size();
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            if (xVals.getType(i) == ReadableType.Number) {
                values[i] = xVals.getInt(i);
            }
        }
        return values;
    }

    /**
     * Non-number entries stay null in the boxed array. Arrays.asList wraps that array in a
     * fixed-size list, so add and remove on the result throw UnsupportedOperationException.
     */
    public static List<Integer> toArrayListInteger(ReadableArray xVals) {
        int size = xVals.size();
        Integer[] values = new Integer[size];
        for (int i = 0; i < size; i++) {
            if (xVals.getType(i) == ReadableType.Number) {
                values[i] = xVals.getInt(i);
            }
        }
        return Arrays.asList(values);
    }

    /**
     * Each element is narrowed with a cast: extra precision is rounded off, and magnitudes beyond
     * the float range become infinity.
     */
    public static float[] double2float(double[] values) {
        float[] data = new float[values.length];
        for (int i = 0; i < data.length; i++) {
            data[i] = (float) values[i];
        }
        return data;
    }
}
