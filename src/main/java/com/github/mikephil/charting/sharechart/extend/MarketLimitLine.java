/*
 * A limit line subtype; the y-axis renderer draws value labels only for lines of this class.
 */
package com.github.mikephil.charting.sharechart.extend;

import com.github.mikephil.charting.components.LimitLine;

public class MarketLimitLine extends LimitLine {


    public MarketLimitLine(float limit) {
        super(limit);
    }

    public MarketLimitLine(float limit, String label) {
        super(limit, label);
    }
}
