/*
 * Tests two marker backgrounds by drawing each onto a canvas whose drawBitmap only records the
 * bitmap and its position, then comparing that with the layout the marker reports. draw() must run
 * before tip() or the size checks, since both read the fields it fills. tip() finds the arrow tip
 * in the captured bitmap's Robolectric shadow description. assertRowsFit checks that the content
 * rect holds the requested rows plus padding and any arrow.
 */
package com.github.mikephil.charting.sharechart.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** RectBitmap and ArrowShadowBitmap: the backgrounds markers draw their rows on. */
@RunWith(RobolectricTestRunner.class)
public class MarkerBitmapsTest {

    /**
     * Last bitmap handed to drawBitmap; null until draw() has run, and overwritten if the marker
     * draws more than one bitmap.
     */
    private Bitmap drawn;
    private float drawnX;
    private float drawnY;

    /** Draws the marker background at (x, y) and keeps the bitmap it put on the canvas. */
    private void draw(MarkerViewBitmap marker, float x, float y) {
        // The anonymous subclass replaces drawBitmap, so nothing is painted and only the values of
        // the last call remain.
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn = bitmap;
                drawnX = left;
                drawnY = top;
            }
        };
        marker.draw(canvas, x, y);
    }

    /** The arrow tip on the canvas: where the outline of the balloon starts. */
    private float[] tip() {
        // The first MOVE_TO point in the shadow description is where the outline starts. Its
        // coordinates are local to the bitmap, so drawnX and drawnY are added to place the tip on
        // the canvas.
        Matcher m = Pattern.compile("Point\\(([-\\d.]+),([-\\d.]+),MOVE_TO\\)")
                .matcher(Shadows.shadowOf(drawn).getDescription());
        // Fails the test if no outline start was recorded, instead of throwing inside group().
        assertTrue(m.find());
        return new float[]{drawnX + Float.parseFloat(m.group(1)), drawnY + Float.parseFloat(m.group(2))};
    }

    /** Rows of the given size fit in the content rect inside the padding. */
    private static void assertRowsFit(MarkerViewBitmap marker, int width, int height, float arrow) {
        RectF content = marker.getContentRect();
        assertEquals(width, content.width() - 2 * marker.getPaddingHorizontal(), 0.5f);
        // Vertical padding is taken as equal to getPaddingHorizontal(), and the arrow height is
        // counted as part of the content height.
        assertEquals(height, content.height() - arrow - marker.getPaddingHorizontal() * 2, 0.5f);
    }

    @Test
    public void rectangleIsLaidOutAroundItsRowsAndDrawnFromItsTopLeft() {
        RectBitmap marker = new RectBitmap();
        marker.initBitmapSize(100, 40);
        draw(marker, 30, 50);

        // A plain rectangle has no arrow, so nothing is taken off the height.
        assertRowsFit(marker, 100, 40, 0);
        assertEquals(marker.getBitmapWidth(), drawn.getWidth(), 0);
        assertEquals(marker.getBitmapHeight(), drawn.getHeight(), 0);
        // The bitmap's top-left corner goes exactly on the requested point, with no centring.
        assertEquals(30, drawnX, 0);
        assertEquals(50, drawnY, 0);
    }

    @Test
    public void balloonWithTheArrowOnTopHangsBelowThePoint() {
        ArrowShadowBitmap marker = new ArrowShadowBitmap();
        marker.setArrowPosition(ArrowShadowBitmap.TOP);
        marker.initBitmapSize(100, 40);
        draw(marker, 200, 100);

        assertRowsFit(marker, 100, 40, marker.getTriangleHeight());
        float[] tip = tip();
        assertEquals(200, tip[0], 0.5f);
        // The tip's y may differ from the point by up to 2 dp, converted to pixels for the test
        // density.
        assertEquals(100, tip[1], Utils.convertDpToPixel(2));
        // With the arrow on top, the bitmap starts at the point and extends downwards.
        assertEquals(100, drawnY, 0);
        assertTrue(marker.getTopSpace() >= marker.getTriangleHeight());
    }

    @Test
    public void balloonWithTheArrowBelowStandsAboveThePoint() {
        ArrowShadowBitmap marker = new ArrowShadowBitmap();
        marker.setArrowPosition(ArrowShadowBitmap.BOTTOM);
        marker.initBitmapSize(100, 40);
        draw(marker, 200, 100);

        float[] tip = tip();
        assertEquals(200, tip[0], 0.5f);
        assertEquals(100, tip[1], Utils.convertDpToPixel(2));
        // With the arrow below, the bitmap's bottom edge (top plus height) rests on the point, so
        // the bitmap sits above it.
        assertEquals(100, drawnY + drawn.getHeight(), 0.5f);
        assertTrue(marker.getTopSpace() < 0); // rows are drawn upwards from the point
    }

    @Test
    public void movedBalloonKeepsItsArrowOnThePoint() {
        ArrowShadowBitmap marker = new ArrowShadowBitmap();
        marker.setArrowPosition(ArrowShadowBitmap.TOP);
        marker.initBitmapSize(100, 40);
        marker.setViewOffset(30);
        draw(marker, 200, 100);

        // The offset moves the bitmap 30 px right of its centred place. For example, a bitmap 120
        // wide would go at 200 - 60 + 30 = 170, while the tip stays at x = 200 and the content
        // rect's centre reports 30.
        assertEquals(200 - marker.getBitmapWidth() / 2 + 30, drawnX, 0.5f);
        assertEquals(200, tip()[0], 0.5f);
        assertEquals(30, marker.getContentRect().centerX(), 0.5f);
    }
}
