// Stand-in for MPAndroidChart 3.0.x (the modified fork the app was built on): only the members the app's code uses, written from its call sites.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Holder of the easing names the JS side may send (its names with the first letter upper-cased)
 * and their curves.
 */
public class Easing {

    public enum EasingOption {
        Linear,
        EaseInQuad, EaseOutQuad, EaseInOutQuad,
        EaseInCubic, EaseOutCubic, EaseInOutCubic,
        EaseInQuart, EaseOutQuart, EaseInOutQuart,
        EaseInSine, EaseOutSine, EaseInOutSine,
        EaseInExpo, EaseOutExpo, EaseInOutExpo,
        EaseInCirc, EaseOutCirc, EaseInOutCirc,
        EaseInElastic, EaseOutElastic, EaseInOutElastic,
        EaseInBack, EaseOutBack, EaseInOutBack,
        EaseInBounce, EaseOutBounce, EaseInOutBounce
    }

    /**
     * The curve for an option. Each family is written as its "in" curve f; "out" is
     * 1 - f(1 - t) and "in-out" joins the two halves.
     */
    public static TimeInterpolator getEasingFunction(EasingOption option) {
        if (option == null || option == EasingOption.Linear) {
            return t -> t;
        }
        String name = option.name();
        final int kind = name.startsWith("EaseInOut") ? 2 : name.startsWith("EaseIn") ? 0 : 1;
        final String family = name.substring(kind == 2 ? 9 : kind == 0 ? 6 : 7);
        return t -> {
            if (kind == 0) {
                return in(family, t);
            } else if (kind == 1) {
                return 1f - in(family, 1f - t);
            }
            return t < 0.5f ? in(family, 2f * t) / 2f : 1f - in(family, 2f - 2f * t) / 2f;
        };
    }

    private static float in(String family, float t) {
        switch (family) {
            case "Quad":
                return t * t;
            case "Cubic":
                return t * t * t;
            case "Quart":
                return t * t * t * t;
            case "Sine":
                return 1f - (float) Math.cos(t * Math.PI / 2);
            case "Expo":
                return t == 0f ? 0f : (float) Math.pow(2, 10 * (t - 1));
            case "Circ":
                return 1f - (float) Math.sqrt(Math.max(0f, 1f - t * t));
            case "Elastic":
                if (t == 0f || t == 1f) {
                    return t;
                }
                return (float) (-Math.pow(2, 10 * (t - 1)) * Math.sin((t - 1.075) * 2 * Math.PI / 0.3));
            case "Back":
                return t * t * (2.70158f * t - 1.70158f);
            case "Bounce":
                return 1f - bounceOut(1f - t);
            default:
                return t;
        }
    }

    private static float bounceOut(float t) {
        if (t < 1 / 2.75f) {
            return 7.5625f * t * t;
        } else if (t < 2 / 2.75f) {
            t -= 1.5f / 2.75f;
            return 7.5625f * t * t + 0.75f;
        } else if (t < 2.5f / 2.75f) {
            t -= 2.25f / 2.75f;
            return 7.5625f * t * t + 0.9375f;
        }
        t -= 2.625f / 2.75f;
        return 7.5625f * t * t + 0.984375f;
    }
}
