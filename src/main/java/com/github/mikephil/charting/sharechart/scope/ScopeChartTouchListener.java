/*
 * Draws and drives a horizontal selection band inside ScopeView's content area, with a handle at
 * each edge, its edges held in pixels in mCurrentLeft and mCurrentRight. A down event picks the
 * left handle, right handle or band body using hit rects rebuilt during the last draw, so touches
 * before the first draw find no target. Moves resize or slide the band, clamped to the chart's
 * content bounds, then report scale and translation to the ScopeView listener and invalidate the
 * chart. A fast lift starts a fling that computeScroll replays as synthetic moves with friction,
 * and setSeclectRect maps a scale and translation back to band edges.
 */
package com.github.mikephil.charting.sharechart.scope;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScopeChartTouchListener implements View.OnTouchListener {
    /**
     * Handle styles chosen in onDraw by touchType: round knobs or tall bars; touchType starts as
     * the circle style.
     */
    public final int TYPE_TOUCHCIRCLE = 1;
    public final int TYPE_TOUCHRECT = 2;
    private final String F_TOUCH_RIGHT = "right";
    private final String F_TOUCH_LEFT = "left";
    private final String F_TOUCH_RECT = "rect";
    private final ScopeView mView;
    private final BarLineChartBase mChart;
    private final ViewPortHandler mViewPort;
    private final RectF selectRect = new RectF();
    private final Paint selectRectPaint;
    private final Paint touchPointPaint;
    private final Paint touchPointLinePaint;
    /**
     * Band edges in view pixels; NaN until a handle draw or setSeclectRect fills them.
     */
    private float mCurrentLeft = Float.NaN;
    private float mCurrentRight = Float.NaN;
    /**
     * Stored in pixels; handle radius or bar width, and half the width of each handle's hit rect.
     */
    private float touchPointSize;
    private RectF leftTouchPoint = new RectF();
    private RectF rightTouchPoint = new RectF();
    /**
     * Fling state: time of the last frame, a virtual finger x that advances each frame, and the
     * current velocity.
     */
    private long mDecelerationLastTime = 0;
    private MPPointF mDecelerationCurrentPoint = MPPointF.getInstance(0, 0);
    private MPPointF mDecelerationVelocity = MPPointF.getInstance(0, 0);
    /**
     * Each fling frame multiplies velocity by this, so 1000 decays below the 0.01 stop threshold
     * after about 110 frames.
     */
    private float mDragDecelerationFrictionCoef = 0.9F;
    private int touchType = TYPE_TOUCHCIRCLE;
    private VelocityTracker mVelocityTracker;
    /**
     * Set on down from whichever hit area was touched. UP leaves it set, so a fling keeps moving
     * the same target. Only CANCEL and a down that misses clear it.
     */
    private String touchFlag;//标记点 ；选择框；缩放点；
    /**
     * X of the previous event, used to get the body drag delta.
     */
    private float mPointerLastX;
    private boolean scopeTouch;

    public ScopeChartTouchListener(ScopeView view, BarLineChartBase chart) {
        mView = view;
        mChart = chart;
        mViewPort = chart.getViewPortHandler();
        selectRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectRectPaint.setStyle(Paint.Style.FILL);
        selectRectPaint.setColor(Color.argb(200, 140, 234, 255));
        touchPointPaint = new Paint(selectRectPaint);
        touchPointLinePaint = new Paint(selectRectPaint);
        touchPointLinePaint.setColor(Color.WHITE);
        touchPointLinePaint.setStrokeWidth(Utils.convertDpToPixel(1));
        touchPointSize = Utils.convertDpToPixel(5F);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stays true for up and cancel; only a down that misses returns false.
        boolean touchConsumed = true;
        final int act = event.getAction();
        MPPointF pointerDown = MPPointF.getInstance();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        if (act == MotionEvent.ACTION_DOWN) {
            // A new press halts any running fling so the two do not both move the band.
            scopeTouch = true;
            stopDeceleration();
            touchConsumed = dispatchDown(event, pointerDown);
        } else if (act == MotionEvent.ACTION_MOVE) {
            //移动事件
            touchConsumed = dispatchMove(event);
        } else if (act == MotionEvent.ACTION_UP) {
            //抬起事件类似投掷
            final VelocityTracker velocityTracker = mVelocityTracker;
            final int pointerId = event.getPointerId(0);
            // Velocity is computed over a 500 ms unit and capped at the maximum fling velocity;
            // only x is used.
            velocityTracker.computeCurrentVelocity(500, Utils.getMaximumFlingVelocity());
            final float velocityX = velocityTracker.getXVelocity(pointerId);
            if (Math.abs(velocityX) > Utils.getMinimumFlingVelocity()) {
                // Seeds the fling from the lift point; the band then moves only when computeScroll
                // is called on later frames.
                mDecelerationLastTime = AnimationUtils.currentAnimationTimeMillis();
                mDecelerationCurrentPoint.x = event.getX();
                mDecelerationVelocity.x = velocityX;
                Utils.postInvalidateOnAnimation(mChart);
            }
            scopeTouch = false;
            // Gives panning back to the main chart, which dispatchMove disabled while dragging.
            mChart.enableScroll();
        } else if (act == MotionEvent.ACTION_CANCEL) {
            scopeTouch = false;
            // Cancel resets all gesture state and frees the velocity tracker, unlike up.
            touchFlag = null;
            mPointerLastX = 0f;
            stopDeceleration();
            mChart.enableScroll();
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
        return touchConsumed;
    }

    /**
     * Zero x velocity is the signal computeScroll checks to do nothing.
     */
    public void stopDeceleration() {
        mDecelerationVelocity.x = 0;
        mDecelerationVelocity.y = 0;
    }

    /**
     * Per frame, velocity decays, then the virtual point moves by velocity times elapsed seconds
     * and is fed through dispatchMove with the still-set touchFlag; e.g. 800 becomes 720, and a 16
     * ms frame moves 720 × 0.016 = 11.52 px.
     */
    public void computeScroll() {
        if (mDecelerationVelocity.x != 0) {

            final long currentTime = AnimationUtils.currentAnimationTimeMillis();
            mDecelerationVelocity.x *= mDragDecelerationFrictionCoef;
            mDecelerationVelocity.y *= mDragDecelerationFrictionCoef;
            final float timeInterval = (float) (currentTime - mDecelerationLastTime) / 1000f;
            float distanceX = mDecelerationVelocity.x * timeInterval;
            mDecelerationCurrentPoint.x += distanceX;
            // A synthetic move built from the virtual point with meta state 0; it must be recycled
            // right after use.
            MotionEvent event = MotionEvent.obtain(
                    currentTime,
                    currentTime,
                    MotionEvent.ACTION_MOVE,
                    mDecelerationCurrentPoint.x,
                    mDecelerationCurrentPoint.y,
                    0
            );
            dispatchMove(event);
            event.recycle();

            // Storing the time makes the next frame measure only its own interval.
            mDecelerationLastTime = currentTime;

            // Keeps requesting frames until speed falls below 0.01, then redraws once and stops.
            if (Math.abs(mDecelerationVelocity.x) >= 0.01) {
                Utils.postInvalidateOnAnimation(mChart);
            } else {
                mChart.postInvalidate();
                stopDeceleration();
            }
        }
    }

    /**
     * 移动时分发事件
     *
     * @param event
     * @return
     */
    private boolean dispatchMove(MotionEvent event) {
        // Without a target from the last down this does nothing but still reports the event as
        // handled.
        if (touchFlag != null) {
            // Stops the main chart from also panning with the same finger.
            mChart.disableScroll();
            // Minimum gap kept between the edges when one handle is pushed into the other, twice
            // the handle size.
            float touchSize = touchPointSize * 2;
            float cx = event.getX();//当前点击点
            float chartLeft = mViewPort.contentLeft();
            float chartRight = mViewPort.contentRight();
            float xValueDistance = touchSize;

            // Example with content 0..300, touchPointSize 10 (gap 20) and band 100..200: left
            // dragged to 190 gives 190..210, pushing the right edge; dragged to 290 gives 280..300
            // because the right edge is clamped.
            if (touchFlag.equals(F_TOUCH_LEFT)) {
                if (cx <= chartLeft) {
                    //点击点是左侧滑块移动到边界
                    mCurrentLeft = chartLeft;
                } else if (cx >= mCurrentRight - xValueDistance) {
                    //点击点是当前方框长度+点击区域
                    float tempRight = cx + xValueDistance;
                    if (tempRight >= chartRight) {
                        //方框也已经达到边界
                        mCurrentRight = chartRight;
                        mCurrentLeft = mCurrentRight - xValueDistance;
                    } else {
                        mCurrentLeft = cx;
                        mCurrentRight = tempRight;
                    }
                } else {
                    mCurrentLeft = cx;
                }
            } else if (touchFlag.equals(F_TOUCH_RIGHT)) {
                // Mirror of the left case: the push toward the left is tested before the right
                // boundary, so dragging to 110 on band 100..200 gives 90..110.
                if (cx <= mCurrentLeft + xValueDistance) {
                    float tempLeft = cx - xValueDistance;
                    if (tempLeft <= chartLeft) {
                        //方框也已经达到边界
                        mCurrentLeft = chartLeft;
                        mCurrentRight = mCurrentLeft + xValueDistance;
                    } else {
                        mCurrentRight = cx;
                        mCurrentLeft = tempLeft;
                    }
                } else if (cx >= chartRight) {
                    mCurrentRight = chartRight;
                } else {
                    mCurrentRight = cx;
                }
            } else if (touchFlag.equals(F_TOUCH_RECT)) {
                // Body drag shifts both edges by the delta since the last event; on overflow the
                // far edge is rebuilt from the width at the last draw, e.g. 100..200 moved +120
                // clamps to 200..300.
                float distanceX = cx - mPointerLastX;
                mPointerLastX = cx;
                //滑动距离
                mCurrentLeft += distanceX;
                //从左移到 右满 右移到左满
                mCurrentRight += distanceX;
                if (mCurrentLeft <= chartLeft) {
                    mCurrentLeft = chartLeft;
                    mCurrentRight = mCurrentLeft + selectRect.width();
                } else if (mCurrentRight >= chartRight) {
                    mCurrentRight = chartRight;
                    mCurrentLeft = mCurrentRight - selectRect.width();
                }
            }
            // Report the new band first, then redraw.
            dispatchSelectRectChange();
            refreshChart();
        }
        return true;
    }

    private void dispatchSelectRectChange() {
        ScopeView.SelectedRectListener listener = mView.getOnSelectedRectListener();
        if (listener != null) {
            // Scale is content width over band width and translation is the band's offset scaled
            // and negated; content 0..300 with band 100..200 gives scale 3 and translation -300.
            float scale = mChart.getViewPortHandler().contentWidth() /
                    (mCurrentRight - mCurrentLeft);

            float trans = mCurrentLeft - mChart.getViewPortHandler().contentLeft();
            listener.onSelectRectChange(scale, trans * scale * -1);
        }
    }

    private void refreshChart() {
        mChart.invalidate();
    }

    /**
     * 按下事件 返回是否命中触摸区域
     *
     * @param event
     * @param pointerDown 无效值
     * @return
     */
    private boolean dispatchDown(MotionEvent event, MPPointF pointerDown) {
        // Handles are tested before the body, so a touch over both grabs the handle. A miss
        // returns false, clears touchFlag and ends the scope touch.
        boolean touchFinish = true;
        float touchX = event.getX();
        float touchY = event.getY();
        pointerDown.x = touchX;
        pointerDown.y = touchY;
        // Resetting here makes the first body move measure from the press point.
        mPointerLastX = touchX;
        if (leftTouchPoint.contains(touchX, touchY)) {
            touchFlag = F_TOUCH_LEFT;
        } else if (rightTouchPoint.contains(touchX, touchY)) {
            touchFlag = F_TOUCH_RIGHT;
        } else if (selectRect.contains(touchX, touchY)) {
            touchFlag = F_TOUCH_RECT;
        } else {
            touchFinish = false;
            touchFlag = null;
            scopeTouch = false;
        }
        return touchFinish;
    }

    /**
     * 触摸事件绘制
     *
     * @param canvas
     */
    public void onDraw(Canvas canvas) {
        // The band is drawn first so handles paint over it; the handle draw also rebuilds the hit
        // rects that dispatchDown tests.
        drawSelectRect(canvas);
        if (touchType == TYPE_TOUCHCIRCLE) {
            drawTouchCircle(canvas);
        } else if (touchType == TYPE_TOUCHRECT) {
            drawTouchRect(canvas);
        }
    }

    private void drawTouchRect(Canvas canvas) {
        RectF contentRect = mView.getContent();
        // Unlike drawSelectRect, this writes the fallback content bounds into the fields, so later
        // moves start from them.
        if (Float.isNaN(mCurrentLeft)) {
            mCurrentLeft = mViewPort.contentLeft();
        }
        if (Float.isNaN(mCurrentRight)) {
            mCurrentRight = mViewPort.contentRight();
        }
        float halfSize = touchPointSize / 2;
        float left = mCurrentLeft;
        float right = mCurrentRight;
        float centerY = contentRect.centerY();
        // Bars are 70% of the content height, centered vertically.
        float heightSize = contentRect.height() * 0.7f;

        RectF leftRect = new RectF(left - halfSize, centerY - heightSize / 2, left + halfSize, centerY + heightSize / 2);
        RectF rightRect = new RectF(right - halfSize, centerY - heightSize / 2, right + halfSize, centerY + heightSize / 2);
        canvas.drawRect(leftRect, touchPointPaint);
        canvas.drawRect(rightRect, touchPointPaint);

        float drawHalfSize = halfSize / 2;
        float lineSize = heightSize / 3;
        // Half the vertical extent and a third of the bar height place the two white lines at
        // about ±0.117 of the content height from center.
        drawSeparateLine(canvas, drawHalfSize, left, right, centerY, heightSize / 2, lineSize);
        changeTouchRect(left, right);

    }

    /**
     * Draws two short horizontal white lines across each handle, at centerY minus and plus
     * (heightSize - lineSize), each spanning ±drawHalfSize around the edge x; drawLines reads four
     * floats per segment, so four segments.
     */
    private void drawSeparateLine(Canvas canvas, float drawHalfSize, float left, float right, float centerY, float heightSize, float lineSize) {
        float[] linePoint = new float[]{
                /*左侧*/
                left - drawHalfSize, centerY - heightSize + lineSize, left + drawHalfSize, centerY - heightSize + lineSize,
                left - drawHalfSize, centerY + heightSize - lineSize, left + drawHalfSize, centerY + heightSize - lineSize,
                /*右侧*/
                right - drawHalfSize, centerY - heightSize + lineSize, right + drawHalfSize, centerY - heightSize + lineSize,
                right - drawHalfSize, centerY + heightSize - lineSize, right + drawHalfSize, centerY + heightSize - lineSize
        };

        canvas.drawLines(linePoint, touchPointLinePaint);
    }

    private void changeTouchRect(float left, float right) {
        RectF contentRect = mView.getContent();
        // Hit rects span the full content height and ±touchPointSize around each edge, wider than
        // the drawn bar.
        leftTouchPoint.set(left - touchPointSize, contentRect.top, left + touchPointSize, contentRect.bottom);
        rightTouchPoint.set(right - touchPointSize, contentRect.top, right + touchPointSize, contentRect.bottom);
    }

    private void drawTouchCircle(Canvas canvas) {
        RectF contentRect = mView.getContent();
        float centerY = contentRect.centerY();
        if (Float.isNaN(mCurrentLeft)) {
            mCurrentLeft = mViewPort.contentLeft();
        }
        if (Float.isNaN(mCurrentRight)) {
            mCurrentRight = mViewPort.contentRight();
        }
        float left = mCurrentLeft;
        float right = mCurrentRight;
        //画圆
        canvas.drawCircle(left, centerY, touchPointSize, touchPointPaint);
        canvas.drawCircle(right, centerY, touchPointSize, touchPointPaint);
        //参数
        float circleSize = touchPointSize;
        float lineSize = touchPointSize / 2;
        float heightSize = touchPointSize * 2 / 3;
        // Argument order maps radius r to heightSize and 2r/3 to lineSize, so with r = 10 the
        // lines sit 3.33 px above and below center and span 10 px.
        drawSeparateLine(canvas, lineSize, left, right, centerY, circleSize, heightSize);
        changeTouchRect(left, right);
    }

    private void drawSelectRect(Canvas canvas) {
        float left = mCurrentLeft;
        float right = mCurrentRight;
        // Only local fallbacks here; the fields stay NaN until a handle draw, but selectRect is
        // always set, and body drags rely on its width.
        if (Float.isNaN(left)) {
            left = mViewPort.contentLeft();
        }
        if (Float.isNaN(right)) {
            right = mViewPort.contentRight();
        }
        selectRect.set(left, mView.getContent().top, right, mView.getContent().bottom);
        canvas.drawRect(selectRect, selectRectPaint);
    }

    /**
     * 外部设置方框的值.
     *
     * @param scale
     * @param trans
     */
    public void setSeclectRect(float scale, float trans) {
        // Inverse of dispatchSelectRectChange: scale 3 and translation -300 give edges 100..200
        // when content starts at 0; the sign of trans is ignored.
        mCurrentLeft = Math.abs(trans) / scale + mViewPort.contentLeft();
        mCurrentRight = mChart.getViewPortHandler().contentWidth() / scale + mCurrentLeft;
    }

    /**
     * 是否触碰移动
     *
     * @return
     */
    public boolean isScopeTouching() {
        // True from a down that hits until up or cancel, even after the finger leaves the band, so
        // ScopeView keeps routing the gesture here.
        return scopeTouch;
    }

    public float getTouchPointSize() {
        return touchPointSize;
    }

    /**
     * @param touchPointSize dp
     */

    public void setTouchPointSize(float touchPointSize) {
        // Takes dp and stores pixels, so the getter returns pixels.
        this.touchPointSize = Utils.convertDpToPixel(touchPointSize);
    }

    public void setSelectRectColor(int color) {
        selectRectPaint.setColor(color);
    }

    public void setTouchPointColor(int color) {
        touchPointPaint.setColor(color);
    }
}
