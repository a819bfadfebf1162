/*
 * Robolectric tests of AutoFitHelper, judged by the scale at which text is drawn. FitText sends
 * onDraw through the helper only when the helper is enabled. drawnScale multiplies together every
 * Canvas.scale call made during one draw. The tests check that text too wide for its lines or too
 * tall for the view is drawn smaller but never below the minimum font scale, and that disabled or
 * already fitting text is drawn at 1. ShadowWrappingLineBreaker makes layout wrap by width, so the
 * multi-line case has lines to fit.
 */
package com.facebook.react.views.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.text.LineBreaker;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class AutoFitHelperTest {

    /** A text view drawn as a patched React Native text view draws: through the helper when it is enabled. */
    static class FitText extends TextView {
        final AutoFitHelper helper = new AutoFitHelper(this);

        FitText(Context context, String text, int width, int height) {
            super(context);
            setText(text);
            setTextSize(20);
            // Exact measure and layout give the view its size at once, so drawnScale can make a
            // bitmap of getWidth by getHeight without a window. A size of 0 would make
            // createBitmap throw.
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            layout(0, 0, width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (helper.isEnabled()) {
                helper.onDraw(canvas);
            } else {
                super.onDraw(canvas);
            }
        }

        /** Draws the view and returns the scale the text was drawn at. */
        float drawnScale() {
            // A one-element array so the anonymous Canvas can update it. Scale calls multiply, so
            // 0.5 then 0.8 gives 0.4, and no call at all leaves 1.
            float[] scale = {1};
            Canvas canvas = new Canvas(Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void scale(float sx, float sy) {
                    scale[0] *= sx;
                    super.scale(sx, sy);
                }
            };
            draw(canvas);
            return scale[0];
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private static final String LONG = "The quick brown fox jumps over the lazy dog again and again";

    @Test
    public void tooWideSingleLineIsDrawnScaledDown() {
        FitText view = new FitText(context, LONG, 30, 40);
        view.helper.setEnabled(true);
        view.helper.setMaxLines(1);
        float scale = view.drawnScale();
        assertTrue("scale " + scale, scale < 1 && scale >= 0.2f);
    }

    @Test
    public void tooTallTextOnSeveralLinesIsDrawnScaledDownToTheMinimum() {
        // A 4 px height cannot hold even one line, so shrinking stops at the 0.5 minimum.
        FitText view = new FitText(context, LONG + " " + LONG + " " + LONG, 30, 4);
        view.helper.setEnabled(true);
        view.helper.setMinimumFontScale(0.5f);
        assertEquals(0.5f, view.drawnScale(), 0.001f);
    }

    @Test
    public void disabledOrFittingTextIsLeftAlone() {
        FitText tooWide = new FitText(context, LONG, 30, 40);
        // The helper is never enabled here, so TextView draws the overflowing text unscaled.
        assertEquals(1f, tooWide.drawnScale(), 0);
        FitText fits = new FitText(context, "ok", 300, 100);
        fits.helper.setEnabled(true);
        fits.helper.setMaxLines(1);
        assertEquals(1f, fits.drawnScale(), 0);
    }

    /**
     * Legacy graphics lays each paragraph out as one line whatever the width; this breaks it by
     * width instead, at one pixel a character as legacy graphics measures text.
     */
    @Implements(LineBreaker.class)
    public static class ShadowWrappingLineBreaker {
        /**
         * Both lists are indexed by the handle that nComputeLineBreaks returns: handle n reads
         * position n-1. They keep growing across every layout in the run.
         */
        private static final List<Integer> lineWidths = new ArrayList<>();
        private static final List<Integer> lengths = new ArrayList<>();

        @Implementation
        protected static long nComputeLineBreaks(long breaker, char[] text, long measured, int length, float firstWidth,
                int firstWidthLineCount, float restWidth, float[] tabStops, float defaultTabStop, int indentsOffset) {
            // The width is raised to at least 1, so the line-count division below never divides by
            // zero.
            lineWidths.add(Math.max(1, (int) restWidth));
            lengths.add(length);
            return lengths.size();
        }

        @Implementation
        protected static int nGetLineCount(long result) {
            int width = lineWidths.get((int) result - 1);
            // Ceiling division of text length by width: 59 characters at width 30 give (59 + 29) /
            // 30 = 2 lines, and empty text still counts as 1 line.
            return Math.max(1, (lengths.get((int) result - 1) + width - 1) / width);
        }

        @Implementation
        protected static int nGetLineBreakOffset(long result, int line) {
            // Line i ends after (i + 1) * width characters, capped at the text length. With 59
            // characters at width 30, the offsets are 30 and 59.
            return Math.min(lengths.get((int) result - 1), (line + 1) * lineWidths.get((int) result - 1));
        }
    }

    @Test
    @Config(shadows = ShadowWrappingLineBreaker.class)
    public void textOfSeveralLinesWithNoLineLimitIsDrawnScaled() {
        // Two sentences in 30 px wrap onto many lines. With no max-lines limit, the fit has to be
        // worked out from the wrapped height.
        FitText view = new FitText(context, LONG + " " + LONG, 30, 40);
        view.helper.setEnabled(true);
        float scale = view.drawnScale();
        assertTrue("scale " + scale, scale < 1 && scale >= 0.2f);
    }
}
