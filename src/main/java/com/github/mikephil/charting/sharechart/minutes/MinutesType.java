package com.github.mikephil.charting.sharechart.minutes;

/**
 * The market a minutes chart shows, picked by MinutesTypeFactory from its code.
 */
public interface MinutesType {
}
