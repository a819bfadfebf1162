// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * Drives the x and y phases (0..1) that renderers multiply into what they draw. Each frame
 * calls the chart's update listener, which invalidates the chart.
 */
public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) { mListener = listener; }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        mPhaseX = 0f;
        start(durationMillis, easing, true);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mPhaseY = 0f;
        start(durationMillis, easing, false);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX,
                          Easing.EasingOption easingY) {
        animateX(durationMillisX, easingX);
        animateY(durationMillisY, easingY);
    }

    public float getPhaseX() { return mPhaseX; }

    public float getPhaseY() { return mPhaseY; }

    private void start(int duration, Easing.EasingOption easing, final boolean xPhase) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(Easing.getEasingFunction(easing));
        animator.addUpdateListener(a -> {
            float v = (Float) a.getAnimatedValue();
            if (xPhase) {
                mPhaseX = v;
            } else {
                mPhaseY = v;
            }
            if (mListener != null) {
                mListener.onAnimationUpdate(a);
            }
        });
        animator.start();
    }
}
