/*
 * Holds the state for a small overview strip drawn inside a host BarLineChartBase: its content
 * rect, its own ViewPortHandler and Transformer, a filled-line copy of the chart's first data set,
 * and the touch listener that draws and moves the selection band. Until setChart is called, onDraw
 * and onTouchEvent do nothing, and computeScroll, setSeclectRect and the size and color setters
 * need the listener it creates. The host supplies geometry through setChartDimens and setViewPort,
 * and value-to-pixel mapping through prepareValuePxMatrix and prepareMatrixOffset, exposed again
 * through getters.
 */
package com.github.mikephil.charting.sharechart.scope;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

/**
 * 主要用来显示结果不进行缩放操作，负责主图操作过程中的位置映射
 *
 * @see ScopeChartRenderer
 */
public class ScopeView {

    private ScopeChartTouchListener mScopeTouch;
    private final ScopeChartRenderer mScopeChartRenderer;
    protected boolean mDrawBorders = true;
    private BarLineChartBase mChart;
    /**
     * Default strip height of 30 dp, stored in pixels; the setter also takes dp.
     */
    private float mViewHeight = Utils.convertDpToPixel(30);
    private float mYChartMin;
    private LineData mLineData;
    private SelectedRectListener mOnSelectedRectListener;

    /**
     * object that manages the bounds and drawing constraints of the chart
     */
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /**
     * Bound to this view's own viewport, not the main chart's.
     */
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    /**
     * the rect object that represents the bounds of the scope view
     */
    private RectF content = new RectF();

    /**
     * paint object for the border
     */
    protected Paint mBorderPaint;
    /**
     * Only stored and returned here.
     */
    private boolean enabled;

    public ScopeView() {
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.GRAY);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        mScopeChartRenderer = new ScopeChartRenderer(this);
    }

    public void setChart(BarLineChartBase chart) {
        mChart = chart;
        // Each call builds a new listener, so band position and drag state start over.
        mScopeTouch = new ScopeChartTouchListener(this, mChart);
    }

    public void onDraw(Canvas canvas) {
        // Skipped until setChart; data is drawn first, then the border, then the band and handles
        // on top.
        if (mChart != null) {
            mScopeChartRenderer.drawData(canvas);
            drawBorder(canvas);
            mScopeTouch.onDraw(canvas);
        }
    }

    private void drawBorder(Canvas c) {
        if (mDrawBorders) {
            c.drawRect(content, mBorderPaint);
        }
    }


    public void computeScroll() {
        mScopeTouch.computeScroll();
    }

    public SelectedRectListener getOnSelectedRectListener() {
        return mOnSelectedRectListener;
    }

    public void setOnSelectedRectListener(SelectedRectListener onSelectedRectListener) {
        mOnSelectedRectListener = onSelectedRectListener;
    }

    public void setSeclectRect(float scale, float trans) {
        // The fling is stopped first so its next frame does not overwrite the band set from
        // outside.
        mScopeTouch.stopDeceleration();
        mScopeTouch.setSeclectRect(scale, trans);
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        if (mChart == null)
            return false;
        return mScopeTouch.onTouch(view, event);

    }

    public RectF getContent() {
        return content;
    }


    public void setViewHeight(float viewHeight) {
        this.mViewHeight = Utils.convertDpToPixel(viewHeight);
    }

    public float getViewHeight() {
        return mViewHeight;
    }


    public void setViewPort(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
        // restrainViewPort takes offsets, so right and bottom become distances from the chart
        // edges, e.g. chart width 1080 and right 1040 give 40; setChartDimens must run first for
        // this to be right.
        mViewPortHandler.restrainViewPort(left, top, mViewPortHandler.getChartWidth() - right, mViewPortHandler.getChartHeight() - bottom);
    }

    public void setChartDimens(float width, float height) {
        mViewPortHandler.setChartDimens(width, height);
    }

    /**
     * 主图和次图通过preparerMatrix来映射数据
     *
     * @param xChartMin
     * @param deltaX
     * @param deltaY
     * @param yChartMin
     */
    public void prepareValuePxMatrix(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.mYChartMin = yChartMin;
        mTransformer.prepareMatrixValuePx(xChartMin, deltaX, deltaY, yChartMin);
    }

    /**
     * Accepts touches whose y falls in [top, bottom), or any event while a band gesture is still
     * active.
     */
    public boolean canTouch(float touchY) {
        //当前绘制的内容区域加上绘制时候的有效点击区域
        return (touchY >= content.top && touchY < content.bottom)
                || mScopeTouch.isScopeTouching();
    }

    public float getMaxScale() {
        // Content width over the minimum band gap; e.g. 300 px with 10 px handles gives 15.
        return content.width() / (mScopeTouch.getTouchPointSize() * 2f);
    }

    /**
     * 参见{@link ScopeChartTouchListener#setTouchPointSize}
     *
     * @param touchPointSize dp
     */
    public void setTouchPointSize(float touchPointSize) {
        mScopeTouch.setTouchPointSize(touchPointSize);
    }

    public void setSelectRectColor(int color) {
        mScopeTouch.setSelectRectColor(color);
    }

    public void setTouchPointColor(int color) {
        mScopeTouch.setTouchPointColor(color);
    }

    public void prepareMatrixOffset(boolean inverted) {
        mTransformer.prepareMatrixOffset(inverted);
    }

    public LineData getLineData() {
        return mLineData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer() {
        return mTransformer;
    }

    public float getYChartMin() {
        return mYChartMin;
    }

    public BarLineChartBase getChart() {
        return mChart;
    }

    public void setData(BarLineScatterCandleBubbleData data) {
        int dataSetCount = data.getDataSetCount();
        // With no data sets the previous line data is kept.
        if (dataSetCount == 0) {
            return;
        }
        // Only the first data set is copied, x and y into new entries, as a filled line data set
        // with an empty label.
        DataSet dataSet = (DataSet) data.getDataSetByIndex(0);

        ArrayList<Entry> linedataSetList = new ArrayList<>();
        int entryCount = dataSet.getEntryCount();
        for (int i = 0; i < entryCount; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            linedataSetList.add(new Entry(e.getX(), e.getY()));
        }

        LineDataSet lineDataSet = new LineDataSet(linedataSetList, "");
        lineDataSet.setDrawFilled(true);

        mLineData = new LineData(lineDataSet);
    }

    public void releaseBitmap() {
        mScopeChartRenderer.releaseBitmap();

    }


    /**
     * Receives scale and translation computed from the band's position in the chart content.
     */
    public interface SelectedRectListener {
        void onSelectRectChange(float scale, float trans);
    }


}
