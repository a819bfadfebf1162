/*
 * Holds number formatting limits and two suffixes read from a React Native ReadableMap, and builds
 * a java.text.DecimalFormat from the limits when asked. A value of 0 means "not set" for each of
 * the four digit limits.
 */
package com.selmelin.rnchart.basechart.properties;

import com.facebook.react.bridge.ReadableMap;

import java.text.DecimalFormat;

public class AXValueFormatter {
    private int minimumFractionDigits = 0;
    private int maximumFractionDigits = 0;
    private int maximumIntegerDigits = 0;
    private int minimumIntegerDigits = 0;
    private String positiveSuffix;
    private String negativeSuffix;

    public AXValueFormatter() {
    }

    /**
     * Reads each key only if it is present; absent limits stay 0 and absent suffixes stay null.
     */
    public AXValueFormatter(ReadableMap map) {
        if (map.hasKey("minimumIntegerDigits")) {
            minimumIntegerDigits = map.getInt("minimumIntegerDigits");
        }

        if (map.hasKey("maximumIntegerDigits")) {
            maximumIntegerDigits = map.getInt("maximumIntegerDigits");
        }

        if (map.hasKey("maximumFractionDigits")) {
            maximumFractionDigits = map.getInt("maximumFractionDigits");
        }

        if (map.hasKey("minimumFractionDigits")) {
            minimumFractionDigits = map.getInt("minimumFractionDigits");
        }

        if (map.hasKey("negativeSuffix")) {
            negativeSuffix = map.getString("negativeSuffix");
        }

        if (map.hasKey("positiveSuffix")) {
            positiveSuffix = map.getString("positiveSuffix");
        }
    }

    /**
     * The suffixes are only returned by these getters; getFormatter does not apply them.
     */
    public String getPositiveSuffix() {
        return positiveSuffix;
    }

    public String getNegativeSuffix() {
        return negativeSuffix;
    }

    /**
     * Builds a new DecimalFormat on every call from the pattern "#", which allows no fraction
     * digits. Without maximumFractionDigits, values are therefore rounded to whole numbers.
     * Minimums are set after maximums, and DecimalFormat raises a maximum to match a larger
     * minimum, so min 3 with max 2 gives 3 fraction digits.
     */
    public DecimalFormat getFormatter() {
        DecimalFormat decimalFormat = new DecimalFormat("#");

        if (maximumFractionDigits != 0) {
            decimalFormat.setMaximumFractionDigits(maximumFractionDigits);
        }

        if (maximumIntegerDigits != 0) {
            decimalFormat.setMaximumIntegerDigits(maximumIntegerDigits);
        }

        if (minimumFractionDigits != 0) {
            decimalFormat.setMinimumFractionDigits(minimumFractionDigits);
        }

        if (minimumIntegerDigits != 0) {
            decimalFormat.setMinimumIntegerDigits(minimumIntegerDigits);
        } else {
            // With no minimum set, one integer digit is forced, so 0.5 with two fraction digits
            // prints "0.5" rather than ".5".
            decimalFormat.setMinimumIntegerDigits(1);
        }

        return decimalFormat;
    }
}
