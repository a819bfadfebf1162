/*
 * Configures a bar or line style chart from the prop objects in the inherited properties field by
 * overriding the base chart's init, chartConfig, setMarker, setOther and setData hooks; all of
 * these except setMarker run the base version first. setOther applies the scope view, then the
 * left and right Y axes through the shared setYAxis routine, and setData installs an X-axis label
 * formatter once data is present. The class also listens to the chart's gestures: a long press
 * calls disableScroll and starts drag highlighting, and the end of a gesture switches drag
 * highlighting off and may restore scrolling.
 */
package com.selmelin.rnchart.basechart;

import android.content.Context;
import android.view.MotionEvent;

import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXChartParameter;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXLimitLine;
import com.selmelin.rnchart.basechart.properties.AXMarkerPropTypes;
import com.selmelin.rnchart.basechart.properties.AXScopeViewPropTypes;
import com.selmelin.rnchart.basechart.properties.AXValueFormatter;
import com.selmelin.rnchart.basechart.properties.AXYAxisPropTypes;
import com.selmelin.rnchart.basechart.properties.AXZoomPropTypes;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.sharechart.extend.ChartMarkerView;
import com.github.mikephil.charting.sharechart.scope.ScopeView;
import com.github.mikephil.charting.utils.Utils;

public abstract class AXBarLineBaseChart<T extends BarLineChartBase> extends AXBaseChart<BarLineChartBase> implements OnChartGestureListener {

    /**
     * init runs after super(context), and init itself runs the base init before adding the bar and
     * line settings.
     */
    public AXBarLineBaseChart(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Hands the inherited parentViews to the chart; the long-press and gesture-end callbacks
        // below then toggle scrolling with disableScroll and enableScroll.
        mChart.setScrollClass(parentViews);
        // Drag highlighting starts off. Only onChartLongPressed turns it on and onChartGestureEnd
        // turns it off again, so an ordinary drag moves the chart rather than the highlight.
        mChart.setHighlightPerDragEnabled(false);
        mChart.setDragEnabled(true);
        mChart.setDrawMarkers(true);
        // Routes the chart's gestures to the callbacks in this class.
        mChart.setOnChartGestureListener(this);
    }

    @Override
    protected void chartConfig() {
        super.chartConfig();
        AXChartParameter parameter = properties.parameter;
        // Without a parameter object, both scale directions are disabled, while highlight-all and
        // zoom keep whatever state the chart already had.
        if (parameter == null) {
            mChart.setScaleYEnabled(false);
            mChart.setScaleXEnabled(false);
        } else {
            mChart.setHighlightAllEnabled(parameter.isHighlightAllEnabled());
            mChart.setScaleYEnabled(parameter.isScaleYEnabled());
            mChart.setScaleXEnabled(parameter.isScaleXEnabled());

            // Scale factors and translation are passed through unchanged; when no zoom props are
            // given, the zoom is not touched.
            if (parameter.getZoom() != null) {
                AXZoomPropTypes zoom = parameter.getZoom();

                mChart.postZoom(zoom.getScaleX(), zoom.getScaleY(), zoom.getTransX(), zoom.getTransY());
            }
        }
    }

    @Override
    protected void setMarker() {
        AXMarkerPropTypes marker = properties.marker;
        // A null marker removes any marker view. Otherwise a new ChartMarkerView is built on every
        // call and replaces the previous one, so all setters must run before setChartMarkerView.
        if (marker == null) {
            mChart.setChartMarkerView(null);
        } else {
            ChartMarkerView mv = new ChartMarkerView(getContext(), marker.getType());
            mv.setBorderColor(marker.getBorderColor());
            mv.setColor(marker.getColor());
            mv.setDrawAllTipsEnabled(marker.isDrawAllTipsEnabled());
            mv.setXAxisLabelEnabled(marker.isXAxisLabelEnabled());
            mv.setLabelEnabled(marker.isLabelEnabled());
            mv.setNegativeColor(marker.getNegativeColor());
            mv.setPositiveColor(marker.getPositiveColor());
            mv.setPercentEnabled(marker.isPercentEnabled());
            mv.setShowSeparationLine(marker.isShowSeparationLine());
            mv.setValueEnabled(marker.isValueEnabled());
            mv.setLabelColor(marker.getLabelColor());
            mv.setXAxisLabelColor(marker.getXAxisLabelColor());
            mv.setBorderRadius(marker.getBorderRadius());
            mv.setEnabled(marker.isEnabled());
            AXChartFont font = marker.getFont();
            // Without a font, the marker keeps its own default text size and typeface.
            if (font != null) {
                mv.setTextSize(font.getFontSize());
                mv.setTypeFace(font.getTypeface());
            }
            mChart.setChartMarkerView(mv);
        }
    }

    @Override
    protected void setOther() {
        super.setOther();

        // Runs the scope view first, then the left and right axes. setLeftYAxis is protected,
        // unlike the right-axis method, so a subclass can override only the left-axis step.
        setScopeView();
        setLeftYAxis();
        setRightYAxis();
    }

    /**
     * 初始化滚动组件ScopeView
     */
    private void setScopeView() {
        AXScopeViewPropTypes scopeview = properties.scopeview;
        // A null scopeview detaches any earlier ScopeView. Otherwise a fresh one is attached first
        // and then configured through the attached instance.
        if (scopeview == null) {
            mChart.setScopeView(null);
        } else {
            ScopeView scopeView = new ScopeView();
            mChart.setScopeView(scopeView);
            scopeView.setEnabled(scopeview.isEnabled());
            scopeView.setViewHeight(scopeview.getHeight());
            scopeView.setTouchPointSize(scopeview.getThumbSize());
            scopeView.setTouchPointColor(scopeview.getThumbColor());
            scopeView.setSelectRectColor(scopeview.getSelectRectColor());
        }
    }

    /**
     * 初始化左Y轴
     */
    protected void setLeftYAxis() {
        AXYAxisPropTypes leftAxis = properties.leftAxis;
        // Absent props only disable the axis; settings applied to it by an earlier configuration
        // are left in place.
        if (leftAxis == null) {
            mChart.getAxisLeft().setEnabled(false);
        } else {
            YAxis yAxis = mChart.getAxisLeft();
            setYAxis(leftAxis, yAxis);
        }
    }

    /**
     * 初始化右Y轴
     */
    private void setRightYAxis() {
        AXYAxisPropTypes rightAxis = properties.rightAxis;
        if (rightAxis == null) {
            mChart.getAxisRight().setEnabled(false);
        } else {
            YAxis yAxis = mChart.getAxisRight();
            setYAxis(rightAxis, yAxis);
        }
    }

    /**
     * Y轴设置
     */
    private void setYAxis(AXYAxisPropTypes axis, YAxis yAxis) {
        // Copies the axis props onto the chart's YAxis. Several getters use marker values that
        // mean "leave the axis as it is": a label count of -1, axis and grid line widths of -1, a
        // zero-line width of 0, colors equal to 0x112233, and NaN for the minimum or maximum.
        yAxis.setTitle(axis.getTitle());

        yAxis.setTitlePosition(axis.getTitlePosition());

        yAxis.setXTitleOffset(axis.getXTitleOffset());
        yAxis.setYTitleOffset(axis.getYTitleOffset());

        yAxis.setEnabled(axis.isEnabled());

        yAxis.setDrawLabels(axis.isDrawLabelsEnabled());
        yAxis.setPosition(axis.getLabelPosition());

        // For example, a label count of 5 with force enabled asks the axis for exactly 5 labels,
        // while -1 keeps the axis's current count.
        if (axis.getLabelCount() != -1) {
            yAxis.setLabelCount(axis.getLabelCount(), axis.isForceLabelsEnabled());
        }

        yAxis.setTextColor(axis.getLabelTextColor());
        if (axis.getLabelFont() != null) {
            yAxis.setTextSize(axis.getLabelFont().getFontSize());
            yAxis.setTypeface(axis.getLabelFont().getTypeface());
        }

        yAxis.setDrawGridLines(axis.isDrawGridLinesEnabled());

        yAxis.setDrawAxisLine(axis.isDrawAxisLineEnabled());

        // A NaN bound is skipped, so the props can fix only the minimum, e.g. a minimum of 0 with
        // no maximum set.
        if (!Float.isNaN(axis.getCustomAxisMin())) {
            yAxis.setAxisMinimum(axis.getCustomAxisMin());
        }
        if (!Float.isNaN(axis.getCustomAxisMax())) {
            yAxis.setAxisMaximum(axis.getCustomAxisMax());
        }
        yAxis.setDrawZeroLine(axis.isDrawZeroLineEnabled());
        if (axis.getZeroLineColor() != 0x112233) {
            yAxis.setZeroLineColor(axis.getZeroLineColor());
        }
        // The zero-line width uses 0 as its "unchanged" value, unlike the -1 used for the other
        // widths.
        if (axis.getZeroLineWidth() != 0) {
            yAxis.setZeroLineWidth(axis.getZeroLineWidth());
        }

        if (axis.getAxisLineColor() != 0x112233) {
            yAxis.setAxisLineColor(axis.getAxisLineColor());
        }
        if (axis.getAxisLineWidth() != -1) {
            yAxis.setAxisLineWidth(axis.getAxisLineWidth());
        }
        if (axis.getGridLineWidth() != -1) {
            yAxis.setGridLineWidth(axis.getGridLineWidth());
        }

        // A ChartYValueFormatter is always installed, wrapping a default AXValueFormatter when the
        // props give none, so this method always replaces the axis's previous formatter.
        if (axis.getValueFormatter() != null) {
            yAxis.setValueFormatter(new ChartYValueFormatter(axis.getValueFormatter()));
        } else {
            yAxis.setValueFormatter(new ChartYValueFormatter(new AXValueFormatter()));
        }

        if (axis.isDrawGridDashEnabled()) {
            // Grid dashes are 2dp on and 2dp off with a 2dp phase, converted to pixels for the
            // screen density; when the flag is false, nothing is called here.
            float dash = Utils.convertDpToPixel(2);
            yAxis.enableGridDashedLine(dash, dash, dash);
        }
        if (axis.getGridLineColor() != 0x112233) {
            yAxis.setGridColor(axis.getGridLineColor());
        }

        // The title font is read without a null check, so the axis props must always carry one.
        AXChartFont titleFont = axis.getTitleFont();
        yAxis.setTitleSize(titleFont.getFontSize());
        yAxis.setTitleTypeface(titleFont.getTypeface());
        yAxis.setTitleColor(axis.getTitleTextColor());

        yAxis.setInverted(axis.isInverted());

        AXLimitLine[] axlines = axis.getLimitLines();
        // Existing limit lines are cleared first, so repeated configuration rebuilds the list
        // instead of appending duplicates. getLimitLines must return an array, which may be empty.
        yAxis.removeAllLimitLines();
        for (int i = 0; i < axlines.length; i++) {
            AXLimitLine axLimitLine = axlines[i];
            LimitLine limitLine = new LimitLine(axLimitLine.getLimit(), axLimitLine.getLabel());
            limitLine.setLabelPosition(axLimitLine.getLabelPosition());

            limitLine.setLineColor(axLimitLine.getLineColor());
            limitLine.setLineWidth(axLimitLine.getLineWidth());
            limitLine.setXOffset(axLimitLine.getXOffset());
            limitLine.setYOffset(axLimitLine.getYOffset());
            limitLine.setEnabled(axLimitLine.isEnabled());
            // Each limit line likewise needs a non-null text font.
            limitLine.setTextSize(axLimitLine.getTextFont().getFontSize());
            limitLine.setTypeface(axLimitLine.getTextFont().getTypeface());
            if (axLimitLine.isDashLineEnabled()) {
                // Limit-line dashes are 4dp on and 2dp off with phase 0.
                limitLine.enableDashedLine(Utils.convertDpToPixel(4), Utils.convertDpToPixel(2), 0);
            }
            if (axLimitLine.getTextColor() != 0x112233) {
                limitLine.setTextColor(axLimitLine.getTextColor());
            }
            yAxis.addLimitLine(limitLine);
        }
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Drag highlighting is switched off after every gesture, ending any long-press highlight.
        // Scrolling is re-enabled only when the last gesture was NONE; otherwise disableScroll
        // from a long press stays in effect.
        mChart.setHighlightPerDragEnabled(false);
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.NONE) {
            mChart.enableScroll();
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        // Disables scrolling, enables drag highlighting and immediately highlights the entry at
        // the press point, so the marker appears before the finger moves.
        mChart.disableScroll();
        mChart.setHighlightPerDragEnabled(true);
        mChart.highlightValue(mChart.getHighlightByTouchPoint(me.getX(), me.getY()));
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    protected void setData() {
        super.setData();

        AXData data = properties.data;
        // The X-axis formatter is replaced only when the data, its data sets and its x values are
        // all non-null; otherwise the previous formatter stays.
        if (data != null
                && data.getDataSets() != null
                && data.getXVals() != null) {
            mChart.getXAxis().setValueFormatter(new AXDateFormatter(data.getXVals()));
        }
    }
}
