package com.github.mikephil.charting.sharechart.minutes;

/**
 * 美股 ("US").
 */
public class MinutesUS implements MinutesType {
}
