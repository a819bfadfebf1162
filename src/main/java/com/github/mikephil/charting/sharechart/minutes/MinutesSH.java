package com.github.mikephil.charting.sharechart.minutes;

/**
 * 上证 ("SH").
 */
public class MinutesSH implements MinutesType {
}
