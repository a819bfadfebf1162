/*
 * Wraps a chart view inside a FrameLayout and maps one WrapParameter of React props onto it. The
 * concrete chart comes from the subclass's getChartInitial and is added as the only child.
 * setProperties stores the parameter and then runs a fixed chain of protected hooks that
 * subclasses override, ending with the highlight so that it can resolve entries from data already
 * on the chart. apply only invalidates the chart so it redraws after an update.
 */
package com.selmelin.rnchart.basechart;

import android.content.Context;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXChartLegend;
import com.selmelin.rnchart.basechart.properties.AXChartParameter;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXSelectHighlight;
import com.selmelin.rnchart.basechart.properties.AXXAxisPropTypes;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.Collections;
import java.util.List;

public abstract class AXBaseChart<T extends Chart> extends FrameLayout {


    /**
     * Created once in init and never replaced, so subclasses may hold on to it or cast it to their
     * concrete chart type.
     */
    protected T mChart;
    /**
     * Most recent prop bundle; every hook reads from it, so it must be assigned before any hook
     * runs and must not be null.
     */
    protected WrapParameter properties;
    /**
     * Fully qualified class names of pager, recycler, scroll and swipe-refresh container views.
     */
    protected String[] parentViews = new String[]{"com.facebook.react.views.viewpager.ReactViewPager",
            "com.apex.livebos.react.views.viewpager.ReactViewPager",
            "com.apex.livebos.react.views.recycleview.RecyclerViewBackedScrollView",
            "com.facebook.react.views.scroll.ReactScrollView",
            "com.facebook.react.views.swiperefresh.ReactSwipeRefreshLayout",};

    public AXBaseChart(Context context) {
        super(context);
        init(context);

    }

    /**
     * Runs from the constructor, so a subclass's getChartInitial executes before that subclass's
     * own field initializers. The empty no-data text keeps the chart blank until props arrive.
     */
    protected void init(Context context) {
        mChart = getChartInitial(context);
        addView(mChart);
        mChart.setNoDataText("");

    }

    protected abstract T getChartInitial(Context context);

    /**
     * The order matters: setData runs before setHighlight, which looks up entries in the chart's
     * current data.
     */
    public void setProperties(WrapParameter properties) {
        this.properties = properties;
        chartConfig();
        setAnimate();
        setLegend();
        setXAxis();
        setMarker();
        setOther();
        setData();
        setHighlight();
    }


    /**
     * With no parameter object, tap highlighting is switched off; otherwise the edge insets become
     * extra offsets and the tap flag is copied across.
     */
    protected void chartConfig() {
        AXChartParameter parameter = properties.parameter;
        if (parameter == null) {
            mChart.setHighlightPerTapEnabled(false);
        } else {
            RectF edge = parameter.getEdgeInsets();
            if (edge != null) {
                mChart.setExtraOffsets(edge.left, edge.top, edge.right, edge.bottom);
            }
            mChart.setHighlightPerTapEnabled(parameter.isHighlightPerTapEnabled());
        }
    }

    /**
     * Turns an index-based selection into a chart highlight. Each failed lookup clears all
     * highlights instead of keeping a stale one. X is an entry index, not an x value: with entries
     * at x 0, 5 and 10 and X = 1, the highlight is placed at x = 5.
     */
    protected void setHighlight() {
        AXChartParameter parameter = properties.parameter;
        if (parameter == null || parameter.getDefaultHighlightIndex() == null) {
            return;
        }
        AXSelectHighlight selectDataIndex = parameter.getDefaultHighlightIndex();
        ChartData chartData = null;
        // For a combined chart, the data index picks one sub-data object. With 2 sub-data and data
        // index 2, nothing is found and highlights are cleared. Other charts ignore the data index
        // for the lookup but still store it on the highlight.
        if (mChart instanceof CombinedChart) {
            CombinedData data = ((CombinedChart) mChart).getCombinedData();
            // Missing combined data becomes an empty list, so count is 0 and no sub-data is
            // picked.
            List<BarLineScatterCandleBubbleData> list = data == null ? Collections.<BarLineScatterCandleBubbleData>emptyList() : data.getAllData();
            int count = list.size();
            if (count != 0 && count > selectDataIndex.getDataIndex()) {
                chartData = list.get(selectDataIndex.getDataIndex());
            }
        } else {
            chartData = mChart.getData();
        }
        if (chartData == null) {
            mChart.highlightValues(null);
        } else {
            IDataSet dataSet = chartData.getDataSetByIndex(selectDataIndex.getDataSetIndex());
            if (dataSet == null) {
                mChart.highlightValues(null);
            } else if (selectDataIndex.getX() >= dataSet.getEntryCount()) {
                mChart.highlightValues(null);
            } else {
                Entry entry = dataSet.getEntryForIndex(selectDataIndex.getX());
                // The stack index and data index are copied from the selection so that stacked
                // bars and combined sub-charts resolve to the right segment.
                Highlight highlight = new Highlight(entry.getX(), selectDataIndex.getDataSetIndex(), selectDataIndex.getStackIndex());
                highlight.setDataIndex(selectDataIndex.getDataIndex());
                mChart.highlightValues(new Highlight[]{highlight});
            }
        }
    }

    /**
     * Empty hook for subclasses that configure markers.
     */
    protected void setMarker() {
    }

    /**
     * Empty hook for subclass-specific settings that run just before data is applied.
     */
    protected void setOther() {
    }

    /**
     * The base version only switches the no-data message. Subclasses build and set the actual
     * chart data.
     */
    protected void setData() {
        AXData data = properties.data;
        if (data == null) {
            // Invalidating here shows the message at once, because no data set will trigger a
            // redraw.
            mChart.setNoDataText("暂无数据");
            mChart.invalidate();
        } else {
            mChart.setNoDataText("");
        }

    }

    /**
     * Copies axis props onto the library x axis. Widths of -1, colors equal to 0x112233 and NaN
     * offsets are skipped, so the chart keeps its current value in those cases.
     */
    protected void setXAxis() {
        AXXAxisPropTypes axis = properties.xAxis;
        if (axis != null) {
            XAxis xAxis = mChart.getXAxis();
            xAxis.setEnabled(axis.isEnabled());
            xAxis.setTitle(axis.getTitle());
            xAxis.setTitlePosition(axis.getTitlePosition());
            xAxis.setXTitleOffset(axis.getXTitleOffset());
            xAxis.setYTitleOffset(axis.getYTitleOffset());
            xAxis.setLabelRotationAngle(axis.getLabelRotationAngle());
            xAxis.setLabelCount(axis.getLabelCount(), axis.isForceLabelsEnabled());
            xAxis.setPosition(axis.getLabelPosition());
            xAxis.setDrawGridLines(axis.isDrawGridLinesEnabled());
            xAxis.setDrawAxisLine(axis.isDrawAxisLineEnabled());
            xAxis.setAvoidFirstLastClipping(axis.isAvoidFirstLastClippingEnabled());
            xAxis.setDrawLabels(axis.isDrawLabelsEnabled());
            if (axis.getGridLineWidth() != -1) {
                xAxis.setGridLineWidth(axis.getGridLineWidth());
            }
            if (axis.isDrawGridDashEnabled()) {
                // The same 2dp value is used for dash length, gap and phase.
                float dash = Utils.convertDpToPixel(2);
                xAxis.enableGridDashedLine(dash, dash, dash);
            }
            if (axis.getGridLineColor() != 0x112233) {
                xAxis.setGridColor(axis.getGridLineColor());
            }
            xAxis.setTextColor(axis.getLabelTextColor());
            if (axis.getAxisLineWidth() != -1) {
                xAxis.setAxisLineWidth(axis.getAxisLineWidth());
            }
            if (axis.getAxisLineColor() != 0x112233) {
                xAxis.setAxisLineColor(axis.getAxisLineColor());
            }
            if (!Float.isNaN(axis.getYOffset())) {
                xAxis.setYOffset(axis.getYOffset());
            }
            if (!Float.isNaN(axis.getXOffset())) {
                xAxis.setXOffset(axis.getXOffset());
            }
            AXChartFont xAxisFont = axis.getLabelFont();
            if (xAxisFont != null) {
                xAxis.setTextSize(xAxisFont.getFontSize());
                xAxis.setTypeface(xAxisFont.getTypeface());
            }
            AXChartFont titleFont = axis.getTitleFont();
            xAxis.setTitleSize(titleFont.getFontSize());
            xAxis.setTitleTypeface(titleFont.getTypeface());
            xAxis.setTitleColor(axis.getTitleTextColor());

            // Granularity 1 keeps labels at least one unit apart, so an index-based formatter such
            // as AXDateFormatter never repeats a label.
            xAxis.setGranularity(1f);
        }
    }

    /**
     * The enabled flag is always applied. The other legend settings are set only when the legend
     * is enabled, and null alignments or orientation keep the library's values.
     */
    protected void setLegend() {
        AXChartLegend legend = properties.legend;
        if (legend == null) {
            return;
        }
        Legend chartLegend = mChart.getLegend();
        chartLegend.setEnabled(legend.isEnabled());
        if (legend.isEnabled()) {
            chartLegend.setWordWrapEnabled(legend.isWordWrapEnabled());
            chartLegend.setXOffset(legend.getXOffset());
            chartLegend.setYOffset(legend.getYOffset());
            chartLegend.setYEntrySpace(legend.getYEntrySpace());
            if (legend.getXEntrySpace() != -1) {
                chartLegend.setXEntrySpace(legend.getXEntrySpace());
            }
            chartLegend.setDirection(legend.getDirection());
            if (legend.getTextColor() != 0x112233) {
                chartLegend.setTextColor(legend.getTextColor());
            }
            chartLegend.setForm(legend.getForm());
            chartLegend.setDrawInside(legend.isDrawInside());
            if (legend.getHorizontalAlignment() != null) {
                chartLegend.setHorizontalAlignment(legend.getHorizontalAlignment());
            }
            if (legend.getVerticalAlignment() != null) {
                chartLegend.setVerticalAlignment(legend.getVerticalAlignment());
            }
            if (legend.getOrientation() != null) {
                chartLegend.setOrientation(legend.getOrientation());
            }
            AXChartFont font = legend.getFont();
            if (font != null) {
                chartLegend.setTextSize(font.getFontSize());
                chartLegend.setTypeface(font.getTypeface());
            }
        }
    }

    /**
     * Chooses the animation from which durations are positive. For example, x = 500 and y = 0
     * gives animateX(500), both positive gives animateXY, and neither starts no animation.
     */
    private void setAnimate() {
        AXChartParameter parameter = properties.parameter;
        if (parameter == null || !parameter.isAnimate()) {
            return;
        }
        int xAxisDuration = parameter.getXAxisDuration();
        int yAxisDuration = parameter.getYAxisDuration();
        Easing.EasingOption easingOption = parameter.getEasingOption();
        ChartAnimator animator = mChart.getAnimator();
        if (xAxisDuration > 0 && yAxisDuration > 0) {
            animator.animateXY(xAxisDuration, yAxisDuration, easingOption, easingOption);
        } else if (xAxisDuration > 0) {
            animator.animateX(xAxisDuration, easingOption);
        } else if (yAxisDuration > 0) {
            animator.animateY(yAxisDuration, easingOption);
        }
    }

    /**
     * Forwards the listener to the wrapped chart, because callers only see this wrapper.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener chartValueSelectedEventEmitter) {
        mChart.setOnChartValueSelectedListener(chartValueSelectedEventEmitter);
    }

    /**
     * Called by the manager right after setProperties, so all hook changes are drawn in one pass.
     */
    public void apply() {
        mChart.invalidate();
    }


}
