// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Highlighter of bar/line style charts: turns the touch pixel into an x value, takes each data
 * set's entry nearest to that x, keeps those with the nearest x and of them the one nearest to
 * the touch. Combined data is searched per sub-data, and the result carries its data index. A
 * touched stacked bar also gets the stack segment under the touch.
 */
public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> implements IHighlighter {

    protected T mChart;

    public ChartHighlighter(T chart) { mChart = chart; }

    @Override
    public Highlight getHighlight(float x, float y) {
        List<Highlight> candidates = getHighlightsNear(x, y);
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDist = Float.MAX_VALUE;
        float touchX = valueAt(x, y)[0];
        for (Highlight h : candidates) {
            float dx = Math.abs(h.getX() - touchX);
            float dist = (float) Math.hypot(h.getXPx() - x, h.getYPx() - y);
            if (dx < bestDx - 1e-6f || (Math.abs(dx - bestDx) <= 1e-6f && dist < bestDist)) {
                best = h;
                bestDx = dx;
                bestDist = dist;
            }
        }
        return best;
    }

    /**
     * One highlight per data set (with highlighting on) at the entry nearest to the touch's x.
     */
    protected List<Highlight> getHighlightsNear(float x, float y) {
        List<Highlight> result = new ArrayList<>();
        BarLineScatterCandleBubbleData<?> data = mChart.getData();
        if (data == null) {
            return result;
        }
        if (data instanceof CombinedData) {
            List<BarLineScatterCandleBubbleData> all = ((CombinedData) data).getAllData();
            for (int i = 0; i < all.size(); i++) {
                addHighlights(all.get(i), i, x, y, result);
            }
        } else {
            addHighlights(data, -1, x, y, result);
        }
        return result;
    }

    private void addHighlights(BarLineScatterCandleBubbleData<?> data, int dataIndex, float x, float y, List<Highlight> out) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float[] touch = {x, y};
            t.pixelsToValue(touch);
            Entry e = set.getEntryForXValue(touch[0], Float.NaN);
            if (e == null) {
                continue;
            }
            float[] px = {e.getX(), e.getY()};
            t.pointValuesToPixel(px);
            int stack = -1;
            if (e instanceof BarEntry && ((BarEntry) e).isStacked()) {
                float[] ranges = ((BarEntry) e).getRanges();
                stack = ranges.length / 2 - 1;
                for (int k = 0; k < ranges.length / 2; k++) {
                    float lo = Math.min(ranges[2 * k], ranges[2 * k + 1]);
                    float hi = Math.max(ranges[2 * k], ranges[2 * k + 1]);
                    if (touch[1] >= lo && touch[1] <= hi) {
                        stack = k;
                        break;
                    }
                }
            }
            Highlight h = new Highlight(e.getX(), e.getY(), px[0], px[1], i, stack, set.getAxisDependency());
            h.setDataIndex(dataIndex);
            out.add(h);
        }
    }

    private float[] valueAt(float x, float y) {
        float[] pts = {x, y};
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        return pts;
    }
}
