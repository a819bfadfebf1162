/*
 * A gauge view that draws a value arc of up to just under 360 degrees, with one GaugeAxis for the
 * value range and its colored ranges. calculateOffsets derives the radius, the rotation, the
 * circle center and the outer and hole boxes; the renderers and GaugeHighlighter read these
 * through the getters. onDraw runs calculateOffsets once if needed, rebuilds the axis entries, and
 * then draws in a fixed order, each layer painting over the one before. Touches go through
 * GaugeTouchListener to GaugeHighlighter, and highlightValue stores the single resulting
 * highlight.
 */
package com.github.mikephil.charting.sharechart.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.sharechart.gauge.data.GaugeData;
import com.github.mikephil.charting.sharechart.gauge.render.GaugeAxisRender;
import com.github.mikephil.charting.sharechart.gauge.render.GaugeChartRenderer;
import com.github.mikephil.charting.sharechart.gauge.render.GaugeLegendRenderer;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class GaugeChart extends PieRadarChartBase<GaugeData> {

    private float mMaxAngle;
    private float mHoleRadiusPercent;
    private MPPointF mCircelCenter;
    private float mRadius;
    private GaugeAxis mGaugeAxis;
    private GaugeAxisRender mGaugeAxisRender;
    private GaugeChartRenderer mGaugeRender;

    private CharSequence mCenterText;
    private boolean mDrawCenterText;

    private final RectF mCircleBox = new RectF();
    private final RectF mCircleHoleBox = new RectF();

    public GaugeChart(Context context) {
        super(context);
        mMaxAngle = 180f;
        mHoleRadiusPercent = 90f;
        mCircelCenter = MPPointF.getInstance(0,0);
        initChart();
    }

    public GaugeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxAngle = 180f;
        mHoleRadiusPercent = 90f;
        mCircelCenter = MPPointF.getInstance(0,0);
        initChart();
    }

    public GaugeChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxAngle = 180f;
        mHoleRadiusPercent = 90f;
        mCircelCenter = MPPointF.getInstance(0,0);
        initChart();
    }

    @Override
    protected void init() {
        super.init();

        mChartTouchListener = new GaugeTouchListener(this);

        mRenderer = new GaugeChartRenderer(this, mAnimator, mViewPortHandler);
        mGaugeRender = (GaugeChartRenderer) mRenderer;

        mXAxis = null; // 删除默认的 X 轴
        mHighlighter = new GaugeHighlighter(this);
        mLegendRenderer = new GaugeLegendRenderer(getViewPortHandler(), mLegend);
        mGaugeAxis = new GaugeAxis();
        mGaugeAxisRender =  new GaugeAxisRender(this,getViewPortHandler(),mGaugeAxis);
    }

    /**
     * Runs after the constructors' super call, so it relies on init having already created
     * mGaugeAxis.
     */
    private void initChart(){
        // A raw rotation of -1 is the sentinel that calculateOffsets replaces with a centered
        // start angle.
        setRotationAngle(-1);
        mGaugeAxis.setDrawAxisLine(false);
        mDescription.setTextSize(12);
        mDescription.setTextAlign(Paint.Align.CENTER);
        mLegend.setEnabled(false);
    }

    @Override
    public void calculateOffsets() {
        super.calculateOffsets();

        RectF content = getViewPortHandler().getContentRect();

        // An arc of 180 degrees or less fits into a box twice as wide as it is tall, while a
        // larger arc needs the full circle. For content 400x300, a 180 degree arc gives min(300,
        // 200) = 200; a 270 degree arc gives min(300, 400) / 2 = 150.
        if( mMaxAngle<=180f )
            mRadius = Math.min(content.height(), content.width() / 2f);
        else
            mRadius = Math.min(content.height(), content.width()) / 2f;

        // -1 marks an unset rotation: center the gauge arc at the top
        if (getRawRotationAngle() == -1) {
            // For example, a max angle of 180 starts at 180 and ends at 360, the arc's midpoint
            // being 270, the top of the screen. Once this runs, the raw rotation is no longer -1,
            // so a later setMaxAngle does not re-center the arc.
            setRotationAngle(270 - mMaxAngle/2);
        }

        // Screen y grows downward, so 0 to 180 degrees lie below the center. The branches set
        // angle to the covered angle whose sine is largest, which is the arc's lowest point, or to
        // 0 when the arc stays at or above the center.
        float anglebegin = getRotationAngle();
        float angleend = (anglebegin+mMaxAngle)%360;
        float angle = anglebegin;

        if( angle >= 0f && angle <= 90f ){

            // A start of at most 90 whose sweep passes 360 has already crossed 90, the lowest
            // point.
            int div = (int)(anglebegin+mMaxAngle)/360;
            if( div>0){
                angle = 90f;
            }else{
                if( angleend>=0f && angleend<=90f )
                    angle = angleend;
                else if( angleend>90f && angleend<=360f )
                    angle=90f;
            }

        }else if( angle >90f && angle <= 180f ){

            int div = (int)(anglebegin+mMaxAngle)/360;
            if( angleend>90f && angleend<=360f && div==0){
                angle = anglebegin;
            }else if(angleend>0f && angleend<=90f){
                // Picks the end nearer to 90. For example, start 150 with a 270 sweep ends at 60;
                // since 60 > 30, angle becomes 60.
                if( (anglebegin-90f) > (90f-angleend) )
                    angle = angleend;
                else
                    angle = anglebegin;
            }else if(angleend>90f && angleend<=180f){
                angle = 90f;
            }

        }else if( angle >180f && angle <= 360f ){
            int div = (int)(anglebegin+mMaxAngle)/360;
            // Without a wrap, the whole arc stays within 180 to 360, above the center, so nothing
            // hangs below it.
            if( div==0){
                angle = 0f;
            }else if( angleend>=0f && angleend<=90f ){
                angle = angleend;
            }else if( angleend>90f && angleend<=360f){
                angle=90f;
            }else {
                angle = 0f;
            }

        }

            // A rectangle of width r and zero height rotated by angle is r times |sin(angle)|
            // high, which is how far the arc drops below the center.
            FSize rotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(
                    mRadius,0, angle);

            mCircelCenter.x = content.centerX();
            // Centers the span from center-r to center+drop vertically. For example, height 300,
            // radius 200 and drop 0 give y = 250 below the content top, so the top is at 50.
            mCircelCenter.y = content.top + (content.height() + mRadius - rotatedSize.height)/2;

        // A square around the full circle; the renderers use it through getCircleBox.
        mCircleBox.set(mCircelCenter.x - mRadius,
                mCircelCenter.y - mRadius,
                mCircelCenter.x + mRadius,
                mCircelCenter.y + mRadius);
        mCircleHoleBox.set(mCircleBox);
        // mHoleRadiusPercent is a percentage of the radius. For example, 90 with radius 200 insets
        // each side by 20, giving a hole radius of 180.
        float holeinset = mRadius*((100f-mHoleRadiusPercent)/100);
        mCircleHoleBox.inset(holeinset, holeinset);

        // Centers the description under the gauge, 5dp above the bottom of the content.
        mDescription.setPosition(mCircelCenter.x ,content.bottom - Utils.convertDpToPixel(5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mOffsetsCalculated comes from the base class; offsets are computed once lazily here, and
        // notifyDataSetChanged computes them again.
        if (!mOffsetsCalculated) {

            calculateOffsets();
            mOffsetsCalculated = true;
        }

        // Rebuilds the axis entries on every frame, so changes to the axis min and max show up
        // without notifyDataSetChanged.
        calcMinMax();

        mGaugeRender.drawExtras(canvas);

        mGaugeAxisRender.renderAxisLine(canvas);

        if (valuesToHighlight())
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);

        mGaugeRender.drawData(canvas);

        mGaugeRender.drawCenterText(canvas);

        drawDescription(canvas);

        mLegendRenderer.renderLegend(canvas);
    }


    /**
     * Takes a percentage of the radius; it takes effect at the next calculateOffsets.
     */
    public void setHoleRadius(float holeradiuspercent) {
        mHoleRadiusPercent = holeradiuspercent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setMaxAngle(float maxangle) {
        // Values of 360 or more are clamped to 359.9, and negative values fall back to 90.
        if (maxangle >= 360f)
            maxangle =359.9f;

        if (maxangle < 0f)
            maxangle = 90f;

        this.mMaxAngle = maxangle;
    }

    @Override
    public int getIndexForAngle(float angle) {
        return 0;
    }

    @Override
    public float getRadius() {
        return mRadius;
    }

    @Override
    protected float getRequiredLegendOffset() {
        return 0f;
    }

    @Override
    protected float getRequiredBaseOffset() {
        return 0f;
    }

    public RectF getCircleBox() {
        return mCircleBox;
    }

    public RectF getCircleHoleBox() {
        return mCircleHoleBox;
    }

    public float getMaxAngle() {
        return mMaxAngle;
    }


    public GaugeAxis getGaugeAxis() {
        return mGaugeAxis;
    }

    public GaugeAxisRender getGaugeAxisRender() {
        return mGaugeAxisRender;
    }

    @Override
    protected void calcMinMax() {
        // The range comes only from the axis min and max (0 to 100 by default), not from the data.
        mGaugeAxisRender.computeAxis(mGaugeAxis.getAxisMinimum(), mGaugeAxis.getAxisMaximum(), false);
    }


    public MPPointF getCircelCenter() {
        return mCircelCenter;
    }

    @Override
    public void notifyDataSetChanged() {

        // Without data, neither the axis, the legend nor the offsets are recomputed.
        if (mData == null) {
            return;
        }

        calcMinMax();

        // The legend is built from the axis ranges; initChart disables it by default.
        if (mLegend.isEnabled())
            ((GaugeLegendRenderer) mLegendRenderer).computeLegend(mGaugeAxis);

        calculateOffsets();
    }

    /**
     * The entry-label paint belongs to GaugeChartRenderer, so these setters style what that
     * renderer draws.
     */
    public void setEntryLabelColor(int color) {
        mGaugeRender.getEntryLabelsPaint().setColor(color);
    }

    public void setEntryLabelTypeface(Typeface tf) {
        mGaugeRender.getEntryLabelsPaint().setTypeface(tf);
    }

    public void setEntryLabelTextSize(float size) {
        mGaugeRender.getEntryLabelsPaint().setTextSize(Utils.convertDpToPixel(size));
    }

    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;

        if (high == null)
            mIndicesToHighlight = null;
        else {

            e  = mData.getDataSet().getEntryForIndex(0);
            mIndicesToHighlight = new  Highlight[]{high};

        }

        setLastHighlighted(mIndicesToHighlight);

        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight())
                mSelectionListener.onNothingSelected();
            else{
                mSelectionListener.onValueSelected(e, high);
            }
        }

        invalidate();
    }

    public void setGaugeColor( int color ){
        mGaugeRender.getGaugePaint().setColor( color );
    }


    @Override
    public void setCenterText(CharSequence text) {
        // Null becomes an empty string, so getCenterText does not return null after this call.
        if (text == null)
            mCenterText = "";
        else
            mCenterText = text;
    }

    public CharSequence getCenterText(){
        return mCenterText;
    }

    /** Sets whether or not the chart should draw the center text or
     * not.
     * Default: false
     */
    @Override
    public void setDrawCenterText(boolean enabled) {
        this.mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled(){
        return mDrawCenterText;
    }
}
