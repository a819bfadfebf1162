/*
 * Formats a float with a caller-supplied pattern, rendering NaN as an empty string.
 */
package com.selmelin.rnchart;

public class DataFormatter {
    /**
     * 获取格式化后的值
     */
    public static String getFormat(float value, String format) {
        if (Float.isNaN(value)) {
            return "";
        } else {
            return String.format(format, value);
        }
    }
}
