package com.github.mikephil.charting.sharechart.minutes;

public class MinutesTypeFactory {
    /**
     * Null and unknown codes fall back to MinutesSH. Null is mapped to an empty string first
     * because a switch on a null String throws.
     */
    public static final MinutesType getType(String type) {
        MinutesType headCount;
        switch (type == null ? "" : type) {
            case "US"://美股
                headCount = new MinutesUS();
                break;
            case "SH"://上证
                headCount = new MinutesSH();
                break;
            case "SZ"://深证
                headCount = new MinutesSZ();
                break;
            case "HK"://港股
                headCount = new MinutesHK();
                break;

            default:
                headCount = new MinutesSH();
                break;
        }

        return headCount;
    }
}
