package com.github.mikephil.charting.sharechart.minutes;

/**
 * 深证 ("SZ").
 */
public class MinutesSZ implements MinutesType {
}
