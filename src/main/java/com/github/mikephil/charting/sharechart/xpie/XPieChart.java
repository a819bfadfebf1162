/*
 * Draws a pie chart with several concentric rings, one ring per data set. calcMinMax turns each
 * ring's values into slice sweep angles and running end angles. calculateOffsets fits the circle
 * box inside the content area and then works out each ring's outer radius. onDraw hands the
 * drawing to XPieChartRenderer and finally draws a ChartMarkerView at the first highlighted slice.
 * XPieHighlighter maps touches through getDataSetIndexByDistance and getIndexForAngle(int, float),
 * so hit testing is only correct after calcMinMax and calculateOffsets have run on the current
 * data.
 */
package com.github.mikephil.charting.sharechart.xpie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.sharechart.drawable.ArrowShadowBitmap;
import com.github.mikephil.charting.sharechart.extend.ChartMarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class XPieChart extends PieRadarChartBase<XPieData> {

    /**
     * Bounds of the outermost ring. getRadius uses half its shorter side, and getCenterCircleBox
     * uses its centre.
     */
    private RectF mCircleBox = new RectF();
    //饼图缝隙
    private float mPieSpace;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private boolean mDrawSlicesUnderHole = false;
    // 不推荐
    private boolean mUsePercentValues = false;
    private CharSequence mCenterText = "";
    private boolean mDrawRoundedSlices = false;
    private MPPointF mCenterTextOffset = MPPointF.getInstance(0, 0);
    private float mHoleRadiusPercent = 50f;
    protected float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    //中心文字的半径百分比
    private float mCenterTextRadiusPercent = 100f;
    /**
     * Total sweep that each ring's values are scaled to. setMaxAngle keeps it between 90 and 360.
     */
    protected float mMaxAngle = 360f;
    // 圆环
    private float[] pieRadius;
    //绘制角度
    private ArrayList<float[]> drawAngles;
    //累计角度
    private ArrayList<float[]> absoluteAngles;

    //展示的view
    private ChartMarkerView mChartMarkerView;

    public XPieChart(Context context) {
        super(context);
    }

    public XPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 替换 XPieChartRenderer 和高亮器 并初始化角度与半径数组
     */
    @Override
    protected void init() {
        super.init();
        // Replaced after super.init so that drawing uses XPieChartRenderer. The centre-text and
        // entry-label setters below cast mRenderer to this type.
        mRenderer = new XPieChartRenderer(this, mAnimator, mViewPortHandler);
        //饼图没有 x 坐标轴
        mXAxis = null;
        //重新 替换
        mHighlighter = new XPieHighlighter(this);

        // Created here because calcAngles only clears and refills them. The empty radius array
        // makes getDataSetIndexByDistance return -1 and getPieRadius return 0 until the first
        // layout.
        drawAngles = new ArrayList<>();
        absoluteAngles = new ArrayList<>();
        pieRadius = new float[]{};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mData == null)
            return;

        // The drawing order sets the stacking. Slices come first, then highlights over them, then
        // extras, values, legend, description and markers, with the custom marker view drawn last
        // so it sits on top.
        mRenderer.drawData(canvas);

        if (valuesToHighlight())
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);

        mRenderer.drawExtras(canvas);

        mRenderer.drawValues(canvas);

        //图例
        mLegendRenderer.renderLegend(canvas);

        drawDescription(canvas);

        drawMarkers(canvas);

        drawChartMarkerView(canvas);
    }

    @Override
    public void calculateOffsets() {
        super.calculateOffsets();

        if (mData == null)
            return;

        float radius = getDiameter() / 2f;

        MPPointF c = getCenterOffsets();

        // The box is inset by the selection shift on every side, leaving room for a slice shifted
        // out on selection. Example: diameter 400, centre (200,200) and shift 18 give the box
        // (18,18,382,382) and a radius of 182.
        float shift = mData.getDataSet().getSelectionShift();

        // 左 上 右 下
        mCircleBox.set(c.x - radius + shift, c.y - radius + shift,
                c.x + radius - shift, c.y + radius - shift);

        // Must follow mCircleBox.set, because calcPieRadius starts from getRadius, which reads the
        // box.
        calcPieRadius();

        MPPointF.recycleInstance(c);
    }

    @Override
    protected void calcMinMax() {
        // Only the slice angles are computed here; no y minimum or maximum is kept.
        calcAngles();
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {

        return new float[2];
    }

    /**
     * 计算每一环的外半径，内环按上一环的空心比例缩小并减去环间缝隙
     */
    private void calcPieRadius() {
        // 数据源的数量
        int dataSets = mData.getDataSetCount();
        pieRadius = new float[dataSets];
        // Each inner ring's radius is the previous ring's unreduced radius times that ring's hole
        // percent, minus mPieSpace. Because the running value never includes the gap, the gap is
        // subtracted once per ring rather than piling up. Example: radius 182, holes of 50 and
        // mPieSpace 4 give 182, 87 and 41.5.
        float ringRadius = getRadius();
        List<IXPieDataSet> sets = mData.getDataSets();
        for (int i = 0; i < dataSets; i++) {
            if (i == 0) {
                pieRadius[i] = ringRadius;
            } else {
                ringRadius *= (sets.get(i - 1).getHoleRadius() / 100.0f);
                pieRadius[i] = ringRadius - mPieSpace;
            }
        }

    }

    //计算绘制角度
    private void calcAngles() {
        // Rebuilt from scratch, so each ring's arrays always match its current entry count.
        drawAngles.clear();
        absoluteAngles.clear();

        //数据集（圆环）的数目
        int dataSets = mData.getDataSetCount();

        //初始化每一个扇区的信息
        for (int i = 0; i < dataSets; i++) {
            //每一环按条目数分配角度数组
            drawAngles.add(new float[mData.getDataSetByIndex(i).getEntryCount()]);
            absoluteAngles.add(new float[mData.getDataSetByIndex(i).getEntryCount()]);
        }

        List<IXPieDataSet> dataSet = mData.getDataSets();

        int index = 0;
        for (int i = 0; i < dataSets; i++) {
            index = 0;
            IXPieDataSet set = dataSet.get(i);
            float[] drawAngle = drawAngles.get(i);
            float[] absoluteAngle = absoluteAngles.get(i);
            //该圆环的数值总和
            float yValueSum = set.getYValueSum();
            for (int j = 0; j < set.getEntryCount(); j++) {
                // 第 i个圆环的第 j个数据按该环总和换算成角度
                drawAngle[index] = calcAngle(Math.abs(set.getEntryForIndex(j).getY()), yValueSum);
                if (index == 0) {
                    //如果是起始位置，那么累计角度就等于绘制角度
                    absoluteAngle[index] = drawAngle[index];
                } else {
                    //否则就是累加的
                    absoluteAngle[index] = absoluteAngle[index - 1] + drawAngle[index];
                }
                //事实上 这个下标是等于j的值的
                index++;
            }

        }
    }

    //通过第几个 是否被选中
    public boolean needsHighlight(int index, int dataSetIndex) {

        // no highlight
        if (!valuesToHighlight()) {
            return false;
        }

        boolean result = false;
        // A slice matches when a highlight's x, which holds the entry index as built by
        // XPieHighlighter, and its ring index both agree.
        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            //下标 与 index 一致 且属于同一数据集
            if ((int) mIndicesToHighlight[i].getX() == index
                    && mIndicesToHighlight[i].getDataSetIndex() == dataSetIndex) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 按数值占总和的比例换算成角度
     */
    private float calcAngle(float value) {
        return calcAngle(value, mData.getYValueSum());
    }

    private float calcAngle(float value, float yValueSum) {
        return value / yValueSum * mMaxAngle;
    }

    /**
     * This will throw an exception, PieChart has no XAxis object.
     */
    @Deprecated
    @Override
    public XAxis getXAxis() {
        throw new RuntimeException("PieChart has no XAxis");
    }

    @Override
    public int getIndexForAngle(float angle) {
        // The inherited single-ring lookup always answers -1. Ring-aware lookups go through
        // getIndexForAngle(int, float).
        return -1;
    }

    //通过下标找出 它在哪一环 参数 xValue 其实是 entry数据集的下标
    public int getDataSetIndexForIndex(int xValue) {
        List<IXPieDataSet> dataSets = mData.getDataSets();

        for (int i = 0; i < dataSets.size(); i++) {
            // Returns the first ring, in data-set order, that has an entry at this x value.
            if (dataSets.get(i).getEntryForXValue(xValue, Float.NaN) != null)
                return i;
        }

        return -1;
    }

    public float[] getDrawAngles(IXPieDataSet dataSet) {
        // Looks up the ring position via getIndexOfDataSet, so the set must belong to mData.
        return drawAngles.get(mData.getIndexOfDataSet(dataSet));
    }

    public float[] getDrawAngles(int dataIndex) {
        return drawAngles.get(dataIndex);
    }

    public float[] getAbsoluteAngles(IXPieDataSet dataSet) {
        return absoluteAngles.get(mData.getIndexOfDataSet(dataSet));
    }

    public float[] getAbsoluteAngles(int dataIndex) {
        return absoluteAngles.get(dataIndex);
    }

    public void setDrawSlicesUnderHole(boolean enable) {
        mDrawSlicesUnderHole = enable;
    }

    public boolean isDrawSlicesUnderHoleEnabled() {
        return mDrawSlicesUnderHole;
    }

    @Override
    public void setCenterText(CharSequence text) {
        // Null is stored as an empty string, so getCenterText never returns null.
        if (text == null)
            mCenterText = "";
        else
            mCenterText = text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    @Override
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    @Override
    protected float getRequiredLegendOffset() {
        // Reserves twice the legend label text size.
        return mLegendRenderer.getLabelPaint().getTextSize() * 2f;
    }

    @Override
    protected float getRequiredBaseOffset() {
        return 0;
    }

    @Override
    public float getRadius() {
        if (mCircleBox == null)
            return 0;
        else
            return Math.min(mCircleBox.width() / 2f, mCircleBox.height() / 2f);
    }

    public RectF getCircleBox() {
        return mCircleBox;
    }

    public MPPointF getCenterCircleBox() {
        // Hands out a pooled point. drawChartMarkerView returns it with recycleInstance when done.
        return MPPointF.getInstance(mCircleBox.centerX(), mCircleBox.centerY());
    }

    @Override
    public void setCenterTextTypeface(Typeface t) {
        ((XPieChartRenderer) mRenderer).getPaintCenterText().setTypeface(t);
    }

    @Override
    public void setCenterTextSize(float sizeDp) {
        ((XPieChartRenderer) mRenderer).getPaintCenterText().setTextSize(Utils.convertDpToPixel(sizeDp));
    }

    public void setCenterTextSizePixels(float sizePixels) {
        ((XPieChartRenderer) mRenderer).getPaintCenterText().setTextSize(sizePixels);
    }

    public void setCenterTextOffset(float x, float y) {
        // Stored in pixels, converted from the dp arguments.
        mCenterTextOffset.x = Utils.convertDpToPixel(x);
        mCenterTextOffset.y = Utils.convertDpToPixel(y);
    }

    public MPPointF getCenterTextOffset() {
        // Returns a new pooled point rather than the field itself.
        return MPPointF.getInstance(mCenterTextOffset.x, mCenterTextOffset.y);
    }

    @Override
    public void setCenterTextColor(int color) {
        ((XPieChartRenderer) mRenderer).getPaintCenterText().setColor(color);
    }

    public void setEntryLabelTypeface(Typeface tf) {
        ((XPieChartRenderer) mRenderer).getPaintEntryLabels().setTypeface(tf);
    }

    public void setEntryLabelTextSize(float size) {
        ((XPieChartRenderer) mRenderer).getPaintEntryLabels().setTextSize(Utils.convertDpToPixel(size));
    }

    public boolean isDrawRoundedSlicesEnabled() {
        return mDrawRoundedSlices;
    }

    @Deprecated
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    @Deprecated
    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setCenterTextRadiusPercent(float percent) {
        mCenterTextRadiusPercent = percent;
    }

    public float getCenterTextRadiusPercent() {
        return mCenterTextRadiusPercent;
    }

    public float getMaxAngle() {
        return mMaxAngle;
    }

    public void setMaxAngle(float maxangle) {
        // Clamped to the range 90 to 360. For example, 400 becomes 360 and 45 becomes 90.
        if (maxangle > 360)
            maxangle = 360f;
        if (maxangle < 90)
            maxangle = 90f;

        this.mMaxAngle = maxangle;
    }

    @Override
    protected void onDetachedFromWindow() {

        // Frees the renderer's bitmap before the view leaves the window.
        if (mRenderer != null && mRenderer instanceof XPieChartRenderer) {
            ((XPieChartRenderer) mRenderer).releaseBitmap();
        }

        super.onDetachedFromWindow();
    }

    /**
     * @param pieSpace dp
     */
    public void setPieSpace(float pieSpace) {
        // Stored in pixels. It takes effect in calcPieRadius on the next calculateOffsets.
        mPieSpace = Utils.convertDpToPixel(pieSpace);
    }

    public float getPieSpace() {
        return mPieSpace;
    }

    protected int getDataSetIndexByDistance(float dis) {
        // Scans from the innermost ring outward and returns the first ring whose outer radius
        // reaches the distance. With radii 182 and 87: a distance of 50 gives 1, 89 gives 0 (it
        // falls in the gap between the rings), and 190 gives -1.
        for (int i = pieRadius.length - 1; i >= 0; i--) {
            if (pieRadius[i] >= dis) {
                return i;
            }
        }
        return -1;
    }

    public int getIndexForAngle(int index, float angle) {
        // 校准角度.即保证在 0 ~ 360 之间
        float normalized = Utils.getNormalizedAngle(angle - getRotationAngle());
        // 每一环的累计角度数组
        float[] endAngles = absoluteAngles.get(index);
        // The first cumulative end angle beyond normalized wins. With 90, 180, 360, normalized =
        // 100 gives 1. An angle at or past the last end, which is possible when mMaxAngle is under
        // 360, gives -1.
        for (int i = 0; i < endAngles.length; i++) {
            // 当累计角度比 校准角度  大的时候 就可以确定 第 i 个数据的 范围
            if (endAngles[i] > normalized) {
                return i;
            }
        }

        return -1;
    }

    public float getPieRadius(int index) {
        // An index past the end gives 0, as happens before the first calculateOffsets fills the
        // array.
        if (index >= pieRadius.length) {
            return 0;
        }
        return pieRadius[index];
    }

    public void setChartMarkerView(ChartMarkerView mChartMarkerView) {
        this.mChartMarkerView = mChartMarkerView;
        if (mChartMarkerView != null) {
            // The marker is given this chart so it can read chart state when prepared and drawn.
            mChartMarkerView.setChart(this);
        }
    }

    /**
     * 展示markerview
     *
     * @param canvas
     */
    protected void drawChartMarkerView(Canvas canvas) {

        // Nothing is drawn unless a marker is set, markers are on and something is highlighted.
        if (mChartMarkerView == null || !mDrawMarkers || !valuesToHighlight()) {
            return;
        }

        if (!mChartMarkerView.isEnabled()) {
            return;
        }

        //取出需要定位的位置
        Highlight highlight = mIndicesToHighlight[0];

        float angle;

        float rotationAngle = getRotationAngle();

        int dataSetIndex = highlight.getDataSetIndex();
        float[] angles = absoluteAngles.get(dataSetIndex);

        //取出定位的下标，并且获取对应绘制的角度
        int index = (int) highlight.getX();
        float abAngle = angles[index];

        //加上旋转角度
        angle = rotationAngle + abAngle;

        MPPointF center = getCenterCircleBox();

        IXPieDataSet set = getData().getDataSetByIndex(dataSetIndex);

        float radius = getPieRadius(dataSetIndex);
        float holeRatio = set.getHoleRadius() / 100.0f;

        // Default inset for rings without a hole: 36% of the ring radius.
        float defHoleGap = radius / 10f * 3.6f;

        float gap = defHoleGap;


        //填充的话就用不到这个defHoleGap 了
        if (set.isDrawHoleEnabled()) {
            // With a hole, the inset is half the ring's thickness, so the anchor sits mid-ring.
            // Example: radius 182 with hole 50 gives a gap of 45.5 and an anchor radius of 136.5.
            // Without a hole, the default gap of 65.52 gives 116.48.
            gap = (radius - (radius * holeRatio)) / 2f;
        }

        radius = radius - gap;

        float interAngle = drawAngles.get(dataSetIndex)[index];

        // Stepping back half the slice's sweep from its end angle gives the slice's mid-angle.
        // Example: rotation 270, end angles 90, 180, 360 and index 1 give 270 + 180 - 45 = 405,
        // which cos and sin treat like 45.
        angle = angle - interAngle / 2f;

        // 0.017453292 is π/180 and converts degrees to radians.
        float sliceXBase = (float) Math.cos(0.017453292f * angle);
        float sliceYBase = (float) Math.sin(0.017453292f * angle);

        float x = radius * sliceXBase + center.x;

        float y = radius * sliceYBase + center.y;

        float[] pos = new float[2];
        pos[0] = x;
        pos[1] = y;

        mChartMarkerView.prepare(highlight);

        // The rectangle type ignores the slice point. It pins to the top corner opposite the
        // slice: a slice right of centre puts the marker at the left edge, otherwise it goes at
        // the right edge minus its width and a 2 dp margin.
        if (mChartMarkerView.getType().equals("rectangle")) {

            //矩形的话，特殊处理，定死位置
            float margin = Utils.convertDpToPixel(2);
            if (x >= mViewPortHandler.getContentCenter().x) {
                pos[0] = mViewPortHandler.contentLeft();
            } else {
                pos[0] = mViewPortHandler.contentRight() - mChartMarkerView.getWidth() - margin;
            }
            pos[1] = mViewPortHandler.contentTop() - margin;
        } else {
            //判断位置
            if (pos[1] - mChartMarkerView.getHeight() <= mViewPortHandler.contentTop()) {
                mChartMarkerView.setArrowPostion(ArrowShadowBitmap.TOP);
            } else {
                mChartMarkerView.setArrowPostion(ArrowShadowBitmap.BOTTOM);
            }

            //计算偏差
            float offsetX = 0;
            RectF rectF = mChartMarkerView.getContectRect();
            //计算自身 长度和 pos 之和
            float itemWidth = rectF.width() / 2;
            // Shifts the marker body back inside the content when half its width crosses an edge,
            // corrected by half the triangle size. Example: contentRight 400, x 380 and half-width
            // 50 give -30 plus half the triangle size.
            if (pos[0] + itemWidth >= mViewPortHandler.contentRight()) {
                offsetX = (mViewPortHandler.contentRight() - pos[0] - itemWidth) + mChartMarkerView.getTriangleSize() / 2f;

            } else if (pos[0] - itemWidth <= mViewPortHandler.contentLeft()) {
                offsetX = (mViewPortHandler.contentLeft() - pos[0] + itemWidth) - mChartMarkerView.getTriangleSize() / 2f;
            }

            mChartMarkerView.setViewOffset(offsetX);

        }


        //展示
        mChartMarkerView.draw(canvas, pos[0], pos[1]);

        // Returns the point taken from getCenterCircleBox to the pool.
        MPPointF.recycleInstance(center);

    }

}
