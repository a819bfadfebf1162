/*
 * Maps a market code to a new MinutesType object on each call; any unknown code falls back to
 * MinutesSH.
 */
package com.github.mikephil.charting.sharechart.minutes;

public class MinutesTypeFactory {
    public static final MinutesType getType(String type) {
        MinutesType minutesType;
        // Null becomes an empty string because a String switch on null throws; the empty string
        // then takes the default branch.
        switch (type == null ? "" : type) {
            case "US"://美股
                minutesType = new MinutesUS();
                break;
            case "SH"://上证
                minutesType = new MinutesSH();
                break;
            case "SZ"://深证
                minutesType = new MinutesSZ();
                break;
            case "HK"://港股
                minutesType = new MinutesHK();
                break;

            default:
                minutesType = new MinutesSH();
                break;
        }

        return minutesType;
    }
}
