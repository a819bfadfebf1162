/*
 * Drives an XPieChart from the shared properties by building one XPieDataSet per AXDataSet. init
 * loads the default slice palette, setMarker builds or clears the tooltip marker, setOther copies
 * center text, rotation and spacing, and setData builds the data sets. setOther also stores the
 * transparent circle radius and the edge insets in fields that setData and setPieline read later,
 * so those values take effect only if setOther ran before setData. setHighlight works on whatever
 * data is already on the chart.
 */
package com.selmelin.rnchart.basechart.chartmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

import com.selmelin.rnchart.R;
import com.selmelin.rnchart.basechart.AXBaseChart;
import com.selmelin.rnchart.basechart.ChartYValueFormatter;
import com.selmelin.rnchart.basechart.XPiePercentFormatter;
import com.selmelin.rnchart.basechart.properties.AXChartFont;
import com.selmelin.rnchart.basechart.properties.AXChartParameter;
import com.selmelin.rnchart.basechart.properties.AXData;
import com.selmelin.rnchart.basechart.properties.AXDataSet;
import com.selmelin.rnchart.basechart.properties.AXMarkerPropTypes;
import com.selmelin.rnchart.basechart.properties.AXSelectHighlight;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.sharechart.extend.XPieChartMarkerView;
import com.github.mikephil.charting.sharechart.xpie.IXPieDataSet;
import com.github.mikephil.charting.sharechart.xpie.XPieChart;
import com.github.mikephil.charting.sharechart.xpie.XPieData;
import com.github.mikephil.charting.sharechart.xpie.XPieDataSet;

import java.util.ArrayList;

public class AXXPieChart extends AXBaseChart<XPieChart> {

    /**
     * Read by setData for the first data set only; it stays 0 until setOther sees a parameter
     * block.
     */
    private float transparentCircleRadius;
    /**
     * Edge insets from the parameter block; when non-null, they replace the automatic extra
     * offsets in setPieline.
     */
    private RectF mEdge;
    /**
     * Default slice palette, used for any data set that supplies no colors.
     */
    private int[] mColors;
    public AXXPieChart(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The palette comes from the pieColors resource array and is read once, when the chart is
        // initialised.
        mColors = getResources().getIntArray(R.array.pieColors);
    }

    @Override
    protected XPieChart getChartInitial(Context context) {
        return new XPieChart(context);
    }

    @Override
    protected void setMarker() {

        AXMarkerPropTypes marker = properties.marker;
        // With no marker block, the chart's marker is set to null instead of keeping the previous
        // one.
        if(marker == null){
            mChart.setChartMarkerView(null);
            return;
        }
        XPieChartMarkerView chartMarkerView = new XPieChartMarkerView(getContext(),marker.getType());
        chartMarkerView.setBorderColor(marker.getBorderColor());
        chartMarkerView.setColor(marker.getColor());
        chartMarkerView.setDrawAllTipsEnabled(marker.isDrawAllTipsEnabled());
        chartMarkerView.setXAxisLabelEnabled(marker.isXAxisLabelEnabled());
        chartMarkerView.setLabelEnabled(marker.isLabelEnabled());
        chartMarkerView.setNegativeColor(marker.getNegativeColor());
        chartMarkerView.setPositiveColor(marker.getPositiveColor());
        chartMarkerView.setPercentEnabled(marker.isPercentEnabled());
        chartMarkerView.setShowSeparationLine(marker.isShowSeparationLine());
        chartMarkerView.setValueEnabled(marker.isValueEnabled());
        chartMarkerView.setLabelColor(marker.getLabelColor());
        chartMarkerView.setXAxisLabelColor(marker.getXAxisLabelColor());
        chartMarkerView.setBorderRadius(marker.getBorderRadius());
        chartMarkerView.setEnabled(marker.isEnabled());
        AXChartFont font = marker.getFont();
        // Text size and typeface are set only when a font is given.
        if(font != null){
            chartMarkerView.setTextSize(font.getFontSize());
            chartMarkerView.setTypeFace(font.getTypeface());
        }


        mChart.setChartMarkerView(chartMarkerView);

    }



    @Override
    public void setOther() {
        // Marker drawing is switched on whether or not a parameter block exists.
        mChart.setDrawMarkers(true);
        AXChartParameter param = properties.parameter;
        if(param != null){
            // Stored rather than applied here, because setData sets the radius on the first data
            // set.
            transparentCircleRadius = param.getTransparentCircleRadiusPercent();
            mChart.setDrawCenterText(param.isDrawCenterTextEnabled());
            mChart.setCenterText(param.getCenterText());
            mChart.setCenterTextColor(param.getCenterTextColor());
            if(param.getRotationAngle()!=-1){
                mChart.setRotationAngle(param.getRotationAngle());
            }
            mChart.setRotationEnabled(param.isRotationEnabled());

            mChart.setDrawSlicesUnderHole(param.isDrawSlicesUnderHoleEnabled());
            mChart.setPieSpace(param.getXPieSpace());

            // A null inset leaves setPieline to choose offsets from the value positions.
            mEdge = param.getEdgeInsets();
            if(param.getCenterTextFont() != null){
                mChart.setCenterTextTypeface(param.getCenterTextFont().getTypeface());
                mChart.setCenterTextSize(param.getCenterTextFont().getFontSize());
            }
        }
    }

    @Override
    protected void setData() {
        super.setData();

        AXData data = properties.data;

        if(data == null) return;
        // An empty data set list returns before XPieData is built, so no new data is set here.
        if(data.getDataSets().size()==0)return;

        AXChartFont valuefont = data.getValueFont();

        ArrayList<AXDataSet> datasets = data.getDataSets();


        final int count = datasets.size();

        ArrayList<IXPieDataSet> pieDataSets = new ArrayList<>();

        for(int i=0;i<count;i++){
            AXDataSet dataset = datasets.get(i);
            String[] xVals = dataset.getXVals();
            int xValsCount = xVals==null ? 0 : xVals.length;
            ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
            double[] yData = dataset.getYVals();

            // When every value is zero, each slice gets weight 1 so the pie splits evenly instead
            // of drawing nothing: y {0, 0, 0} gives three slices of a third each. The flag also
            // goes to both formatters.
            boolean isAllZero = dataset.isAllZero();
            for(int x=0;yData != null && x<yData.length;x++){
                float y = isAllZero ? 1.f : (float)yData[x];
                // Labels are matched to values by index, and values past the end of xVals get an
                // empty label: xVals {"A"} with y {3, 5} gives ("A", 3) and ("", 5).
                PieEntry entry = new PieEntry(y,x >= xValsCount ? "" : xVals[x]);
                // x is the slice index, which is the value setHighlight compares against the entry
                // count.
                entry.setX(x);
                yVals.add(entry);
            }
            XPieDataSet pieDataSet = new XPieDataSet(yVals, dataset.getLabel());
            pieDataSet.setHidenPercentValue(dataset.getMinmumPercentValue());
            // A hole radius of 0 turns the hole off; any other value draws a hole with a
            // transparent fill.
            pieDataSet.setDrawHoleEnabled(dataset.getHoleRadiusPercent() != 0f);
            pieDataSet.setHoleRadius(dataset.getHoleRadiusPercent());
            pieDataSet.setHoleColor(Color.TRANSPARENT);
            // Only the first data set gets the white transparent circle, at alpha 125 out of 255.
            if(i == 0){
                pieDataSet.setTransparentCircleRadius(transparentCircleRadius);
                pieDataSet.setTransparentCircleColor(Color.WHITE);
                pieDataSet.setTransparentCircleAlpha(125);
            }

            pieDataSet.setDrawPercentsEnabled(dataset.isDrawPercentsEnabled());

            pieDataSet.setValueFormatter(new ChartYValueFormatter(dataset.getValueFormatter(),dataset.getYVals(),isAllZero));
            // Slice colors come from the data set or, when it has none, from the resource palette.
            setPieColors(pieDataSet, dataset.getColors() == null ? mColors : dataset.getColors());
            pieDataSet.setDrawValues(dataset.isDrawValuesEnabled());
            pieDataSet.setSelectionShift(dataset.getSelectionShift());

            setPieline(dataset,pieDataSet); // 라인 관련
            pieDataSet.setDrawEntryLabelsEnabled(dataset.isDrawEntryLabelsEnabled());
            pieDataSet.setEntryLabelsColor(dataset.getEntryLabelColor());
            pieDataSet.setValueTextColor(dataset.getValueTextColor());

            if(valuefont != null){pieDataSet.setValueTextSize(valuefont.getFontSize());pieDataSet.setValueTypeface(valuefont.getTypeface());}
            // The percent formatter gets the same value formatter and all-zero flag as the value
            // formatter above.
            pieDataSet.setPercentFormatter(new XPiePercentFormatter(dataset.getValueFormatter(),isAllZero));
            pieDataSets.add(pieDataSet);
        }
        XPieData pieData = new XPieData(pieDataSets);

        mChart.setData(pieData);
    }
    private void setPieColors(XPieDataSet pieDataSet,int[] colors){
        // One color per slice, cycling through colors: 5 slices with 3 colors give c0, c1, c2, c0,
        // c1. colors must hold at least one entry, because the index is taken modulo its length.
        int[] pieColor =  new int[pieDataSet.getValues().size()];
        for(int i =0;i<pieColor.length;i++){
            pieColor[i] = colors[i%colors.length];
        }
        pieDataSet.setColors(pieColor);
    }
    private void setPieline(AXDataSet dataset, XPieDataSet pieDataSet){
        // pieslice space
        pieDataSet.setSliceSpace(dataset.getSliceSpace());
        pieDataSet.setYValuePosition(dataset.getYValuePosition());
        pieDataSet.setXValuePosition(dataset.getXValuePosition());
        // A length or width of 0 leaves the library's value for that setting.
        if(dataset.getValueLinePart1Length() != 0.0f)
            pieDataSet.setValueLinePart1Length(dataset.getValueLinePart1Length());
        if(dataset.getValueLinePart2Length() != 0.0f)
            pieDataSet.setValueLinePart2Length(dataset.getValueLinePart2Length());

        pieDataSet.setValueLinePart1OffsetPercentage(dataset.getValueLinePart1OffsetPercentage());
        pieDataSet.setValueLineColor(dataset.getValueLineColor());
        pieDataSet.setValueLineVariableLength(dataset.isValueLineVariableLength());
        if(dataset.getValueLineWidth() != 0.0f)
            pieDataSet.setValueLineWidth(dataset.getValueLineWidth());

        // This runs once per data set. When values are drawn outside a slice and no insets are
        // given, the chart gets offsets of 20 left and right and 5 top and bottom. Given insets
        // always take precedence. If neither case applies, the offsets are left unchanged, so an
        // earlier data set's setting can carry over.
        if(dataset.isDrawValuesEnabled() && (
                dataset.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE || dataset.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
        ) && mEdge == null){
            mChart.setExtraOffsets(20,5,20,5);
        }
        else if (mEdge != null){
            mChart.setExtraOffsets(mEdge.left,mEdge.top,mEdge.right,mEdge.bottom);
        }
    }

    @Override
    protected void setHighlight() {

        AXChartParameter parameter = properties.parameter;
        // Both a parameter block and a default highlight index are needed; otherwise nothing is
        // highlighted here.
        if(parameter == null || parameter.getDefaultHighlightIndex() == null)return;
        AXSelectHighlight selectDataIndex = parameter.getDefaultHighlightIndex();
        // This reads the data already on the chart, so when no data has been set it does nothing.
        ChartData data = mChart.getData();
        if(data != null){
            IDataSet set = data.getDataSetByIndex(selectDataIndex.getDataSetIndex());
            // A data set index or an x index past what exists is ignored instead of highlighting
            // a slice that does not exist.
            if(set != null && selectDataIndex.getX() < set.getEntryCount()){
                // The highlight is built from the requested x, data set and stack indices, and it
                // replaces any current highlights.
                Highlight highlight = new Highlight(selectDataIndex.getX(),selectDataIndex.getDataSetIndex(),selectDataIndex.getStackIndex());
                mChart.highlightValues(new Highlight[]{highlight});

            }
        }

    }
}
