/*
 * Holds the position of a highlight to select, read from a React Native ReadableMap: an x value, a
 * data set index, a stack index and a data index, all read as ints. A field whose key is absent,
 * or whose map is null, keeps its default, which is 0 for every field except stackIndex, whose
 * default is -1.
 */
package com.selmelin.rnchart.basechart.properties;

import com.facebook.react.bridge.ReadableMap;

public class AXSelectHighlight {
    private int x;
    private int dataSetIndex;
    private int stackIndex = -1;
    private int dataIndex = 0;

    public AXSelectHighlight(ReadableMap value) {
        if (value != null) {
            if (value.hasKey("x")) {
                x = value.getInt("x");
            }

            if (value.hasKey("dataSetIndex")) {
                dataSetIndex = value.getInt("dataSetIndex");
            }

            if (value.hasKey("stackIndex")) {
                stackIndex = value.getInt("stackIndex");
            }

            if (value.hasKey("dataIndex")) {
                dataIndex = value.getInt("dataIndex");
            }
        }
    }

    public int getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getStackIndex() {
        return stackIndex;
    }

    public int getDataIndex() {
        return dataIndex;
    }
}
