/*
 * Gauge entry whose x is fixed at zero and whose y holds the gauge reading that getValue returns.
 */
package com.github.mikephil.charting.sharechart.gauge.data;

import com.github.mikephil.charting.data.Entry;

/**
 * 仪表盘数据
 */

public class GaugeEntry extends Entry {


    public GaugeEntry(float val) {
        super(0, val);
    }


    public GaugeEntry(float val, Object data) {
        super(0, val, data);
    }

    public float getValue(){
        return getY();
    }
}
