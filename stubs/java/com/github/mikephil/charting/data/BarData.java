// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Data of a bar chart, with the bar width in x units.
 */
public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) { super(dataSets); }

    public void setBarWidth(float width) { mBarWidth = width; }

    public float getBarWidth() { return mBarWidth; }

    /**
     * Places the bars of all sets side by side: group i starts at fromX + i * groupWidth, where
     * a group holds one bar of every set, each with barSpace around it, plus groupSpace. Only x
     * moves; each entry keeps its bar index.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = mDataSets.size();
        if (setCount <= 1) {
            return;
        }
        float groupWidth = setCount * (mBarWidth + barSpace) + groupSpace;
        int maxCount = getMaxEntryCountSet();
        for (int i = 0; i < maxCount; i++) {
            float start = fromX + i * groupWidth + groupSpace / 2f;
            for (int j = 0; j < setCount; j++) {
                IBarDataSet set = mDataSets.get(j);
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(start + j * (mBarWidth + barSpace) + barSpace / 2f + mBarWidth / 2f);
                }
            }
        }
        for (IBarDataSet set : mDataSets) {
            ((BarDataSet) set).calcMinMax();
        }
        notifyDataChanged();
    }
}
