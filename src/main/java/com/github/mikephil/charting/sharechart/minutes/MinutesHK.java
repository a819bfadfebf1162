package com.github.mikephil.charting.sharechart.minutes;

/**
 * 港股 ("HK").
 */
public class MinutesHK implements MinutesType {
}
