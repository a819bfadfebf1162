/*
 * No chart is built here: each test wraps a map from ChartJs.map, or null, in one prop class and
 * reads its getters directly. UNSET and NaN are the marks that unset colours and numbers read as,
 * and -1 marks an unset width, radius or angle. The tests cover defaults, unit and enum
 * conversions, the value formatter's digit rules, the flags that highlightAllEnabled overrides,
 * marker type defaults, all-zero values, and the choice between dataSet and dataSets.
 */
package com.selmelin.rnchart.basechart.properties;

import static com.selmelin.rnchart.basechart.ChartJs.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the chart props rest on: what an unset prop reads as, and how JS values are converted. */
@RunWith(RobolectricTestRunner.class)
public class PropTypesTest {
    /**
     * The colour that getters return when their prop is not given; its alpha byte is 0, which is
     * why the pie test can tell it apart by checking for alpha 255.
     */
    private static final int UNSET = 0x112233;
    /**
     * asList compares boxed values with Float.equals, and that treats NaN as equal to NaN, so NaN
     * can sit in the expected lists.
     */
    private static final float NaN = Float.NaN;

    @Test
    public void unsetPropsReadAsTheMarksTheViewsKeepTheirOwnSettingsFor() {
        AXChartParameter parameter = new AXChartParameter(map());
        // -1 marks holeRadiusPercent and rotationAngle as unset, while maxAngle defaults to 180,
        // animate to false and highlightAll to true.
        assertEquals(asList(-1f, -1f, 180f, false, true), asList(parameter.getHoleRadiusPercent(), parameter.getRotationAngle(),
                parameter.getMaxAngle(), parameter.isAnimate(), parameter.isHighlightAllEnabled()));

        AXYAxisPropTypes y = new AXYAxisPropTypes(map("labelTextColor", RED));
        // Only labelTextColor is given, yet getTitleTextColor returns RED, so the title colour
        // falls back to the label colour; the grid and axis line colours stay UNSET.
        assertEquals(asList(NaN, NaN, 6, -1f, -1f, UNSET, UNSET, RED, 0, YAxis.YAxisLabelPosition.OUTSIDE_CHART, 3),
                asList(y.getCustomAxisMin(), y.getCustomAxisMax(), y.getLabelCount(), y.getGridLineWidth(), y.getAxisLineWidth(),
                        y.getGridLineColor(), y.getAxisLineColor(), y.getTitleTextColor(), y.getLimitLines().length,
                        y.getLabelPosition(), y.getTitlePosition()));
        AXXAxisPropTypes x = new AXXAxisPropTypes(map());
        // getTitlePosition reads 1 when unset and 4 for "top" in the next test; an unset
        // getYOffset is a float NaN.
        assertEquals(asList(XAxis.XAxisPosition.BOTTOM, -1f, 1, NaN), asList(x.getLabelPosition(), x.getAxisLineLength(), x.getTitlePosition(), x.getYOffset()));

        // A null map is accepted and reads as the defaults, with the legend off.
        AXChartLegend legend = new AXChartLegend(null);
        assertEquals(asList(false, -1f, UNSET, true), asList(legend.isEnabled(), legend.getXEntrySpace(), legend.getTextColor(), legend.isWordWrapEnabled()));

        AXDataSet set = new AXDataSet(map("color", RED));
        // Only color is given, and getCircleColor returns it; getFillValue is a double, so
        // Double.NaN is expected there, while the float getters expect the float NaN.
        assertEquals(asList(YAxis.AxisDependency.LEFT, RED, "", NaN, NaN, Double.NaN, UNSET, 75f, true),
                asList(set.getAxisDependency(), set.getCircleColor(), set.getLabel(), set.getYVal(), set.getCurrentPercentValue(),
                        set.getFillValue(), set.getHighlightColor(), set.getValueLinePart1OffsetPercentage(), set.isHighlightEnabled()));

        AXData data = new AXData(map());
        // The bar width 0.85 and bar space 0.03 are the defaults AXBarChartTest works from; value
        // alignments come back as strings such as V_TOP.
        assertEquals(asList(0.85f, 0.03f, "V_TOP", UNSET), asList(data.getBarWidth(), data.getBarSpace(), data.getVerticalValueAlignment(), data.getValueTextColor()));
    }

    @Test
    public void jsValuesAreConvertedToWhatTheChartsTake() {
        AXChartParameter parameter = new AXChartParameter(map("holeRadiusPercent", 0.6, "transparentCircleRadiusPercent", 0.5,
                "xAxisDuration", 1.5, "yAxisDuration", 0.25));
        // Fractions become percents (0.6 becomes 60) and seconds become milliseconds (1.5 becomes
        // 1500, 0.25 becomes 250); animate reads true here, against false for the empty map.
        assertEquals(asList(60f, 50f, 1500, 250, true), asList(parameter.getHoleRadiusPercent(), parameter.getTransparentCircleRadiusPercent(),
                parameter.getXAxisDuration(), parameter.getYAxisDuration(), parameter.isAnimate()));

        AXDataSet set = new AXDataSet(map("holeRadiusPercent", 0.5, "valueLinePart1OffsetPercentage", 0.4, "sliceSpace", 25,
                "xValuePosition", "outside", "axisDependency", "right", "highlightLineDashLengths", new int[]{4, 2}));
        // sliceSpace 25 is read back as 20, and "outside" becomes OUTSIDE_SLICE; yValuePosition,
        // which is not given, stays INSIDE_SLICE.
        assertEquals(asList(50f, 40f, 20f, PieDataSet.ValuePosition.OUTSIDE_SLICE, PieDataSet.ValuePosition.INSIDE_SLICE, YAxis.AxisDependency.RIGHT),
                asList(set.getHoleRadiusPercent(), set.getValueLinePart1OffsetPercentage(), set.getSliceSpace(),
                        set.getXValuePosition(), set.getYValuePosition(), set.getAxisDependency()));
        // Dash lengths are given in dp and read back in pixels, each one run through
        // Utils.convertDpToPixel.
        assertArrayEquals(new float[]{Utils.convertDpToPixel(4), Utils.convertDpToPixel(2)}, set.getHighlightLineDashLengths(), 0);

        AXData data = new AXData(map("barWidth", 1.3, "horizontalValueAlignment", "left", "verticalValueAlignment", "bottom"));
        // barWidth 1.3 is read back as 1, and "left" and "bottom" become H_LEFT and V_BOTTOM.
        assertEquals(asList(1f, "H_LEFT", "V_BOTTOM"), asList(data.getBarWidth(), data.getHorizontalValueAlignment(), data.getVerticalValueAlignment()));

        AXXAxisPropTypes x = new AXXAxisPropTypes(map("labelPosition", "top", "titlePosition", "top"));
        assertEquals(asList(XAxis.XAxisPosition.TOP, 4), asList(x.getLabelPosition(), x.getTitlePosition()));
        // fontStyle italic and fontWeight bold combine into one BOLD_ITALIC typeface.
        assertEquals(Typeface.BOLD_ITALIC, new AXChartFont(map("fontStyle", "italic", "fontWeight", "bold")).getTypeface().getStyle());
    }

    @Test
    public void valueFormatterRoundsToWholeNumbersUnlessGivenDigits() {
        // Without options the formatter prints whole numbers: 2.4 gives 2 and 0.25 gives 0.
        assertEquals(asList("2", "0"), asList(new AXValueFormatter().getFormatter().format(2.4), new AXValueFormatter().getFormatter().format(0.25)));
        assertEquals("0.25", new AXValueFormatter(map("maximumFractionDigits", 2)).getFormatter().format(0.25));
        // maximumFractionDigits 2 is below minimumFractionDigits 3, and three decimals still
        // appear, so the minimum wins; minimumIntegerDigits 3 pads 7 to 007.
        assertEquals("007.500", new AXValueFormatter(map("minimumIntegerDigits", 3, "minimumFractionDigits", 3, "maximumFractionDigits", 2))
                .getFormatter().format(7.5));
    }

    @Test
    public void highlightAllDecidesTheBarHighlightFlagsUnlessTurnedOff() {
        AXChartParameter all = new AXChartParameter(map("highlightAllBarEnabled", false, "highlightFullBarEnabled", false));
        AXChartParameter own = new AXChartParameter(map("highlightAllEnabled", false, "highlightAllBarEnabled", false, "highlightFullBarEnabled", false));
        // In all, highlightAllEnabled keeps its default of true, and both bar flags read true even
        // though they are set to false; in own it is false, so the flags keep their given false.
        assertEquals(asList(true, true, false, false), asList(all.isHighlightAllBarEnabled(), all.isHighlightFullBarEnabled(),
                own.isHighlightAllBarEnabled(), own.isHighlightFullBarEnabled()));
    }

    @Test
    public void markerTypeSetsDefaultsThatExplicitKeysOverride() {
        AXMarkerPropTypes balloon = new AXMarkerPropTypes(map("type", "balloon"));
        AXMarkerPropTypes rectangle = new AXMarkerPropTypes(map("type", "rectangle"));
        AXMarkerPropTypes explicit = new AXMarkerPropTypes(map("type", "balloon", "xAxisLabelEnabled", true, "borderRadius", 2));
        // A balloon defaults to no x label and a border radius of 5, a rectangle to an x label and
        // a radius of 0; explicit keys on a balloon replace both defaults.
        assertEquals(asList(false, 5f, true, 0f, true, 2f), asList(balloon.isXAxisLabelEnabled(), balloon.getBorderRadius(),
                rectangle.isXAxisLabelEnabled(), rectangle.getBorderRadius(), explicit.isXAxisLabelEnabled(), explicit.getBorderRadius()));
    }

    @Test
    public void allZeroValuesAreNoticedAndASingleDataSetWins() {
        AXDataSet plain = new AXDataSet(map("yVals", new double[]{0, 0}));
        assertArrayEquals(new double[]{0, 0}, plain.getYVals(), 0);
        // All-zero yVals are kept as given and flagged by isAllZero; getYValsStack is null when no
        // stacked values are given.
        assertEquals(asList(true, null), asList(plain.isAllZero(), plain.getYValsStack()));

        AXData both = new AXData(map("dataSets", new Object[]{map("label", "many")}, "dataSet", map("label", "one")));
        AXData many = new AXData(map("dataSets", new Object[]{map("label", "first"), map("label", "second")}));
        // When both keys are given, dataSet replaces the dataSets list, leaving the single set
        // named one; with only dataSets, getDataSet returns the first set.
        assertEquals(asList(1, "one", "one", "first"), asList(both.getDataSets().size(), both.getDataSets().get(0).getLabel(),
                both.getDataSet().getLabel(), many.getDataSet().getLabel()));
    }
}
