// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.sharechart.extend.ChartMarkerView;
import com.github.mikephil.charting.sharechart.scope.ScopeView;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts with an x axis and a left and a right y axis. Each y axis has its own
 * transformer. The content rect leaves room for the legend, axis labels, axis titles and the
 * scope view, which sits under the x axis. Drawing order: grid lines, data and highlights
 * (clipped to the content), limit lines, axis lines and labels, values, titles, legend,
 * description, the chart marker view and the scope view.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    /**
     * Lays out and draws charts that have an x axis and a left and a right y axis, each y axis
     * mapped through its own transformer. notifyDataSetChanged resets the renderer buffers,
     * recomputes the axis ranges through calcMinMax, rebuilds the legend, and then calls
     * calculateOffsets. calculateOffsets sizes the content rect around the legend, the scope band,
     * the axis titles and the labels. It then prepares both matrices, lays out the scope view and
     * applies any zoom held back by postZoom. Each onDraw first recomputes the axis labels for the
     * visible range. It then draws the data clipped to the content rect, with the axes, titles,
     * legend, marker and scope view drawn around it.
     */
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;

    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mHighlightAllEnabled = false;
    private boolean mHighlightFullBarEnabled = false;
    private boolean mHighlightAllBarEnabled = false;
    private OnChartGestureListener mGestureListener;
    private ChartMarkerView mChartMarkerView;
    private ScopeView mScopeView;
    private float[] mPendingZoom;
    private final float[] mTitleEdge = new float[4];
    private float mScopeEdge;
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = createTransformer();
        mRightAxisTransformer = createTransformer();
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mHighlighter = new ChartHighlighter<>(this);
        mChartTouchListener = new BarLineChartTouchListener(this);
    }

    protected Transformer createTransformer() { return new Transformer(mViewPortHandler); }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        calcMinMax();
        mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    @Override
    protected void calcMinMax() { calcAxisRanges(0f, false); }

    /**
     * Axis ranges from the data: x widened by xPadding on both sides; y including 0 when asked
     * (bars grow from 0).
     */
    protected void calcAxisRanges(float xPadding, boolean includeZero) {
        mXAxis.calculate(mData.getXMin() - xPadding, mData.getXMax() + xPadding);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = mData.getYMin(axis.getAxisDependency());
            float max = mData.getYMax(axis.getAxisDependency());
            if (includeZero && min <= max) {
                min = Math.min(0f, min);
                max = Math.max(0f, max);
            }
            axis.calculate(min, max);
        }
    }

    @Override
    protected void calculateOffsets() {
        if (mData == null) {
            return;
        }
        mXAxisRenderer.computeAxis(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(), false);
        mAxisRendererLeft.computeAxis(mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum(), mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum(), mAxisRight.isInverted());
        float[] o = {mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset};
        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER) {
                int side = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? 0
                        : mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? 2 : -1;
                if (side >= 0) {
                    o[side] += mLegend.mNeededWidth + mLegend.getXOffset();
                }
            } else if (mLegend.getVerticalAlignment() != Legend.LegendVerticalAlignment.CENTER) {
                int side = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? 1 : 3;
                o[side] += mLegend.mNeededHeight + mLegend.getYOffset();
            }
        }
        if (isScopeActive()) {
            mScopeEdge = o[3] + Utils.convertDpToPixel(2f);
            o[3] = mScopeEdge + mScopeView.getViewHeight() + Utils.convertDpToPixel(2f);
        }
        System.arraycopy(o, 0, mTitleEdge, 0, 4);
        for (AxisBase axis : new AxisBase[]{mXAxis, mAxisLeft, mAxisRight}) {
            if (axis.hasTitle()) {
                o[axis.getTitlePosition() == 1 ? 0 : axis.getTitlePosition() == 2 ? 2 : axis.getTitlePosition() == 3 ? 3 : 1]
                        += titleHeight(axis);
            }
        }
        addAxisOffsets(o);
        float min = Utils.convertDpToPixel(10f);
        mViewPortHandler.restrainViewPort(Math.max(min, o[0]), Math.max(min, o[1]), Math.max(min, o[2]), Math.max(min, o[3]));
        prepareMatrices();
        layoutScopeView();
        if (mPendingZoom != null && mViewPortHandler.hasChartDimens()) {
            mViewPortHandler.setZoomTranslate(mPendingZoom[0], mPendingZoom[1], mPendingZoom[2], mPendingZoom[3]);
            mPendingZoom = null;
        }
        syncScopeBand();
    }

    /**
     * Room for the axis labels outside the content, added to left, top, right, bottom.
     */
    protected void addAxisOffsets(float[] o) {
        o[0] += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        o[2] += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float[] size = xLabelSize();
            float h = Utils.getSizeOfRotatedRectangleByDegrees(size[0], size[1], mXAxis.getLabelRotationAngle()).height
                    + mXAxis.getYOffset();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                o[3] += h;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                o[1] += h;
            }
        }
    }

    /**
     * Width of the widest x label and the label height.
     */
    protected float[] xLabelSize() {
        Paint p = mXAxisRenderer.getPaintAxisLabels();
        p.setTextSize(mXAxis.getTextSize());
        p.setTypeface(mXAxis.getTypeface());
        float w = 0f;
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            w = Math.max(w, Utils.calcTextWidth(p, mXAxis.getFormattedLabel(i)));
        }
        return new float[]{w, Utils.calcTextHeight(p, "Q")};
    }

    private float titleHeight(AxisBase axis) {
        mTitlePaint.setTextSize(axis.getTitleSize());
        mTitlePaint.setTypeface(axis.getTitleTypeface());
        return Utils.getLineHeight(mTitlePaint);
    }

    protected void prepareMatrices() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(),
                mAxisLeft.getAxisRange(), mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(),
                mAxisRight.getAxisRange(), mAxisRight.getAxisMinimum());
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
    }

    private boolean isScopeActive() { return mScopeView != null && mScopeView.isEnabled(); }

    /**
     * Gives the scope view its band under the x axis, the value-to-pixel mapping of the whole
     * data and the data itself, and limits the x zoom to what its band can show.
     */
    private void layoutScopeView() {
        if (!isScopeActive()) {
            mViewPortHandler.setMaxScaleX(Float.MAX_VALUE);
            return;
        }
        float bottom = mViewPortHandler.getChartHeight() - mScopeEdge;
        mScopeView.setChartDimens(mViewPortHandler.getChartWidth(), mViewPortHandler.getChartHeight());
        mScopeView.setViewPort(mViewPortHandler.contentLeft(), bottom - mScopeView.getViewHeight(),
                mViewPortHandler.contentRight(), bottom);
        mScopeView.prepareValuePxMatrix(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(),
                mAxisLeft.getAxisRange(), mAxisLeft.getAxisMinimum());
        mScopeView.prepareMatrixOffset(mAxisLeft.isInverted());
        mScopeView.setData(mData);
        mViewPortHandler.setMaxScaleX(mScopeView.getContent().width() > 0f ? mScopeView.getMaxScale() : Float.MAX_VALUE);
    }

    private void syncScopeBand() {
        if (isScopeActive()) {
            mScopeView.setSeclectRect(mViewPortHandler.getScaleX(), mViewPortHandler.getTransX());
        }
    }

    /**
     * Called after zooming or panning: moves the scope view's band along and redraws.
     */
    public void onViewportChanged() {
        syncScopeBand();
        invalidate();
    }

    /**
     * Label values of the axes for the part of the data that is visible.
     */
    private void computeVisibleAxes() {
        RectF r = mViewPortHandler.getContentRect();
        float[] left = {r.left, r.bottom, r.right, r.top};
        float[] right = left.clone();
        mLeftAxisTransformer.pixelsToValue(left);
        mRightAxisTransformer.pixelsToValue(right);
        mXAxisRenderer.computeAxis(left[0], left[2], false);
        mAxisRendererLeft.computeAxis(left[1], left[3], mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(right[1], right[3], mAxisRight.isInverted());
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (mData == null) {
            return;
        }
        computeVisibleAxes();
        mXAxisRenderer.renderGridLines(c);
        mAxisRendererLeft.renderGridLines(c);
        mAxisRendererRight.renderGridLines(c);
        c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(c);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(c, mIndicesToHighlight);
        }
        mRenderer.drawExtras(c);
        c.restore();
        mXAxisRenderer.renderLimitLines(c);
        mAxisRendererLeft.renderLimitLines(c);
        mAxisRendererRight.renderLimitLines(c);
        mXAxisRenderer.renderAxisLine(c);
        mAxisRendererLeft.renderAxisLine(c);
        mAxisRendererRight.renderAxisLine(c);
        mXAxisRenderer.renderAxisLabels(c);
        mAxisRendererLeft.renderAxisLabels(c);
        mAxisRendererRight.renderAxisLabels(c);
        mRenderer.drawValues(c);
        drawTitle(c, mXAxis);
        drawTitle(c, mAxisLeft);
        drawTitle(c, mAxisRight);
        mLegendRenderer.renderLegend(c);
        drawDescription(c);
        drawMarkers(c);
        if (isScopeActive()) {
            mScopeView.onDraw(c);
        }
    }

    /**
     * Draws an axis title in the band reserved for it on its side, centred along the content
     * and moved by the title offsets; left and right titles are turned.
     */
    private void drawTitle(Canvas c, AxisBase axis) {
        if (!axis.hasTitle()) {
            return;
        }
        mTitlePaint.setTextSize(axis.getTitleSize());
        mTitlePaint.setTypeface(axis.getTitleTypeface());
        mTitlePaint.setColor(axis.getTitleColor());
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mTitlePaint.getFontMetrics();
        RectF r = mViewPortHandler.getContentRect();
        float dx = axis.getXTitleOffset();
        float dy = axis.getYTitleOffset();
        float w = mViewPortHandler.getChartWidth();
        float h = mViewPortHandler.getChartHeight();
        switch (axis.getTitlePosition()) {
            case 1:
                c.save();
                c.rotate(-90f, mTitleEdge[0] - fm.ascent + dx, r.centerY() + dy);
                c.drawText(axis.getTitle(), mTitleEdge[0] - fm.ascent + dx, r.centerY() + dy, mTitlePaint);
                c.restore();
                break;
            case 2:
                c.save();
                c.rotate(90f, w - mTitleEdge[2] + fm.ascent + dx, r.centerY() + dy);
                c.drawText(axis.getTitle(), w - mTitleEdge[2] + fm.ascent + dx, r.centerY() + dy, mTitlePaint);
                c.restore();
                break;
            case 3:
                c.drawText(axis.getTitle(), r.centerX() + dx, h - mTitleEdge[3] - fm.descent + dy, mTitlePaint);
                break;
            default:
                c.drawText(axis.getTitle(), r.centerX() + dx, mTitleEdge[1] - fm.ascent + dy, mTitlePaint);
                break;
        }
    }

    /**
     * Draws the chart marker view for the first highlight. A marker without an arrow (a plain
     * rectangle) is pinned to the content's top corner away from the value; one with an arrow
     * points at the value from below or, when there is no room above, from above, and is moved
     * sideways to stay inside the content.
     */
    @Override
    protected void drawMarkers(Canvas c) {
        ChartMarkerView mv = mChartMarkerView;
        if (mv == null || !mDrawMarkers || !valuesToHighlight() || !mv.isEnabled()) {
            return;
        }
        Highlight h = mIndicesToHighlight[0];
        float[] pos = getMarkerPosition(h);
        if (!mv.prepare(h)) {
            return;
        }
        if (mv.getTriangleSize() == 0f) {
            float margin = Utils.convertDpToPixel(2f);
            pos[0] = pos[0] >= mViewPortHandler.getContentRect().centerX()
                    ? mViewPortHandler.contentLeft() + margin
                    : mViewPortHandler.contentRight() - mv.getWidth() - margin;
            pos[1] = mViewPortHandler.contentTop() + margin;
        } else {
            mv.setArrowPostion(pos[1] - mv.getHeight() <= mViewPortHandler.contentTop() ? 1 : 2);
            float half = mv.getContectRect().width() / 2f;
            float offsetX = 0f;
            if (pos[0] + half >= mViewPortHandler.contentRight()) {
                offsetX = mViewPortHandler.contentRight() - pos[0] - half + mv.getTriangleSize() / 2f;
            } else if (pos[0] - half <= mViewPortHandler.contentLeft()) {
                offsetX = mViewPortHandler.contentLeft() - pos[0] + half - mv.getTriangleSize() / 2f;
            }
            mv.setViewOffset(offsetX);
        }
        mv.draw(c, pos[0], pos[1]);
    }

    /**
     * With highlight-all on, a highlight also highlights the other data sets (of the same
     * sub-data) at the same x, or the same bar index for bars.
     */
    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        super.highlightValue(high, callListener);
        if (!mHighlightAllEnabled || !valuesToHighlight()) {
            return;
        }
        BarLineScatterCandleBubbleData<?> data = mData;
        if (mData instanceof CombinedData) {
            List<BarLineScatterCandleBubbleData> all = ((CombinedData) mData).getAllData();
            int index = Math.max(0, high.getDataIndex());
            if (index >= all.size()) {
                return;
            }
            data = all.get(index);
        }
        IDataSet<? extends Entry> set = data.getDataSetByIndex(high.getDataSetIndex());
        Entry e = set == null ? null : set.getEntryForXValue(high.getX(), high.getY());
        if (e == null) {
            return;
        }
        List<Highlight> list = new ArrayList<>();
        list.add(high);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> other = data.getDataSetByIndex(i);
            Entry o = other.getEntryForXValue(e.getX(), Float.NaN);
            if (i == high.getDataSetIndex() || o == null) {
                continue;
            }
            boolean same = e instanceof BarEntry && o instanceof BarEntry
                    ? ((BarEntry) e).getBarXindex() == ((BarEntry) o).getBarXindex() : o.getX() == e.getX();
            if (same) {
                Highlight h = new Highlight(o.getX(), o.getY(), 0f, 0f, i, other.getAxisDependency());
                h.setDataIndex(high.getDataIndex());
                list.add(h);
            }
        }
        mIndicesToHighlight = list.toArray(new Highlight[0]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScopeActive() && mData != null && mScopeView.canTouch(event.getY())) {
            return mScopeView.onTouchEvent(this, event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (isScopeActive() && mData != null) {
            mScopeView.computeScroll();
        }
    }

    /**
     * Keeps the app's marker view; null removes it.
     */
    public void setChartMarkerView(ChartMarkerView markerView) {
        mChartMarkerView = markerView;
        if (markerView != null) {
            markerView.setChart(this);
        }
    }

    /**
     * Keeps the app's scope view (null removes it), hands it this chart and zooms the x axis
     * to the band the user selects in it.
     */
    public void setScopeView(ScopeView scopeView) {
        mScopeView = scopeView;
        if (scopeView != null) {
            scopeView.setChart(this);
            scopeView.setOnSelectedRectListener((scale, trans) -> {
                mViewPortHandler.setZoomTranslate(scale, mViewPortHandler.getScaleY(), trans, mViewPortHandler.getTransY());
                invalidate();
            });
        } else {
            mViewPortHandler.setMaxScaleX(Float.MAX_VALUE);
        }
    }

    /**
     * Zoom to apply once the chart is laid out: scales, and translations in pixels relative to
     * the content edges (0 shows the start of the data, negative values move further in).
     */
    public void postZoom(float scaleX, float scaleY, float transX, float transY) {
        mPendingZoom = new float[]{scaleX, scaleY, transX, transY};
        if (mViewPortHandler.hasChartDimens() && mData != null) {
            calculateOffsets();
            invalidate();
        }
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) { mGestureListener = listener; }

    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public boolean isDragEnabled() { return mDragEnabled; }

    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }

    public boolean isScaleXEnabled() { return mScaleXEnabled; }

    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }

    public boolean isScaleYEnabled() { return mScaleYEnabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }

    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }

    public void setHighlightAllEnabled(boolean enabled) { mHighlightAllEnabled = enabled; }

    /**
     * Highlight the whole stacked bar instead of the touched segment.
     */
    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBarEnabled = enabled; }

    public boolean isHighlightFullBarEnabled() { return mHighlightFullBarEnabled; }

    /**
     * Highlight the bars of all data sets at the touched bar index.
     */
    public void setHighlightAllBarEnabled(boolean enabled) { mHighlightAllBarEnabled = enabled; }

    public boolean isHighlightAllBarEnabled() { return mHighlightAllBarEnabled; }
}
