/*
 * Renders a multi-ring pie through the DataRenderer phases, and expects them in the order
 * drawData, drawHighlighted, drawExtras. drawData clears the cached bitmap and fills it with each
 * ring's non-highlighted slices. It uses the chart's per-ring draw angles, radius and rotation.
 * drawHighlighted adds the pushed-out highlighted slices to that same bitmap, and does nothing
 * until drawData has created it. drawValues places text per slice directly on the canvas.
 * Animation phases scale angles: phaseX the running start of each slice, phaseY both the start and
 * the sweep.
 */
package com.github.mikephil.charting.sharechart.xpie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws XPieChart. Each data set is one concentric ring, index 0 outermost, running from the
 * ring's hole out to XPieChart.getPieRadius. Slices and highlighted slices go into a bitmap the
 * size of the chart; drawExtras puts it on the canvas, then the holes, transparent circles and
 * centre text. Colours of 0x112233 mean unset: the slice colour is used, except for text inside a
 * slice, which is then black (values) or white (entry labels).
 */
public class XPieChartRenderer extends DataRenderer {

    /**
     * Compared with == in colorOr, so passing exactly this value to a data set setter also selects
     * the fallback.
     */
    private static final int UNSET = 0x112233;
    private static final float DEG2RAD = (float) (Math.PI / 180.0);

    private final XPieChart mChart;
    private final Paint mSlicePaint;
    private final Paint mHolePaint;
    private final Paint mTransparentCirclePaint;
    private final Paint mValueLinePaint;
    /**
     * Black and 12dp by default; getPaintCenterText lets callers restyle it.
     */
    private final TextPaint mCenterTextPaint;
    /**
     * 13dp by default; its colour is set per slice in drawTexts.
     */
    private final Paint mEntryLabelsPaint;
    /**
     * Shared by every drawSlice call, which resets or overwrites them first.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private Bitmap mDrawBitmap;
    /**
     * Draws into mDrawBitmap; null whenever the bitmap is, which makes drawHighlighted a no-op.
     */
    private Canvas mBitmapCanvas;

    public XPieChartRenderer(XPieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
        mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    public TextPaint getPaintCenterText() {
        return mCenterTextPaint;
    }

    public Paint getPaintEntryLabels() {
        return mEntryLabelsPaint;
    }

    /**
     * Slice geometry is computed on each draw, so there are no buffers to prepare.
     */
    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        // Before layout the chart is 0×0, so nothing is drawn and no bitmap is made.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The bitmap is rebuilt only when the chart size changes; otherwise it is reused.
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            releaseBitmap();
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        // Erased every frame; otherwise slices from an earlier frame, such as a moved highlight or
        // an animation step, would remain.
        mDrawBitmap.eraseColor(Color.TRANSPARENT);

        XPieData data = mChart.getData();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float rotation = mChart.getRotationAngle();
        MPPointF center = mChart.getCenterCircleBox();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IXPieDataSet set = data.getDataSetByIndex(i);
            float[] drawAngles = mChart.getDrawAngles(i);
            float radius = mChart.getPieRadius(i);
            float inner = sliceInnerRadius(set, radius);
            float space = sliceSpaceAngle(set, drawAngles, radius);
            float angle = 0;
            for (int j = 0; j < drawAngles.length; j++) {
                // Highlighted slices are left to drawHighlighted.
                if (drawAngles[j] > 0 && !mChart.needsHighlight(j, i)) {
                    mSlicePaint.setColor(set.getColor(j));
                    // Example: phases 1, rotation 270, space 2° and slices of 90° and 270°. The
                    // first is drawn from 271° over 88°, the second from 361° over 268°.
                    drawSlice(mBitmapCanvas, mSlicePaint, center, radius, inner,
                            rotation + (angle + space / 2f) * phaseY, (drawAngles[j] - space) * phaseY);
                }
                // The running start grows by the unscaled angle times phaseX; phaseY is applied to
                // the whole start at draw time.
                angle += drawAngles[j] * phaseX;
            }
        }
        // The centre point comes from a pool and is handed back once the loop ends.
        MPPointF.recycleInstance(center);
    }

    /**
     * A highlighted slice reaches out by its ring's selection shift. The highlight x is the slice
     * index and its data-set index the ring.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Without the bitmap canvas from drawData there is nowhere to draw the slice.
        if (mBitmapCanvas == null) {
            return;
        }
        XPieData data = mChart.getData();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float rotation = mChart.getRotationAngle();
        MPPointF center = mChart.getCenterCircleBox();
        for (Highlight h : indices) {
            int ring = h.getDataSetIndex();
            // For this chart a highlight's x is the slice index, truncated to int.
            int index = (int) h.getX();
            if (ring < 0 || ring >= data.getDataSetCount()) {
                continue;
            }
            IXPieDataSet set = data.getDataSetByIndex(ring);
            float[] drawAngles = mChart.getDrawAngles(ring);
            // Out-of-range indices and slices with no angle are skipped, the same way drawData
            // skips them.
            if (index < 0 || index >= drawAngles.length || drawAngles[index] <= 0) {
                continue;
            }
            float radius = mChart.getPieRadius(ring);
            float space = sliceSpaceAngle(set, drawAngles, radius);
            // The start is the sum of earlier draw angles from getAbsoluteAngles, scaled by phaseX
            // as in drawData's running sum; slice 0 starts at 0.
            float angle = index == 0 ? 0f : mChart.getAbsoluteAngles(ring)[index - 1] * phaseX;
            mSlicePaint.setColor(set.getColor(index));
            // Only the outer radius grows by the selection shift, so the slice reaches outward. It
            // goes into the bitmap and appears when drawExtras copies it.
            drawSlice(mBitmapCanvas, mSlicePaint, center, radius + set.getSelectionShift(), sliceInnerRadius(set, radius),
                    rotation + (angle + space / 2f) * phaseY, (drawAngles[index] - space) * phaseY);
        }
        MPPointF.recycleInstance(center);
    }

    @Override
    public void drawExtras(Canvas c) {
        if (mDrawBitmap != null) {
            // Copied before the holes so the hole fills and transparent circles cover the inner
            // parts of the slices.
            c.drawBitmap(mDrawBitmap, 0, 0, null);
        }
        drawHoles(c);
        drawCenterText(c);
    }

    /**
     * A ring's hole colour fills from its hole in to the next ring, or to the centre for the
     * innermost ring. Its transparent circle lies over the ring from the hole out.
     */
    private void drawHoles(Canvas c) {
        XPieData data = mChart.getData();
        int count = data.getDataSetCount();
        MPPointF center = mChart.getCenterCircleBox();
        for (int i = 0; i < count; i++) {
            IXPieDataSet set = data.getDataSetByIndex(i);
            if (!set.isDrawHoleEnabled()) {
                continue;
            }
            float radius = mChart.getPieRadius(i);
            float hole = holeRadius(set, radius);
            // A fully transparent hole colour skips the fill, so slices drawn under the hole stay
            // visible.
            if (Color.alpha(set.getHoleColor()) > 0) {
                mHolePaint.setColor(set.getHoleColor());
                // The fill runs from the hole in to the hole minus the pie space when a ring lies
                // inside, or to 0 (a full disc) for the innermost ring. Example: hole 60 and pie
                // space 10 fill 50 to 60.
                drawSlice(c, mHolePaint, center, hole, i + 1 < count ? hole - mChart.getPieSpace() : 0f, 0f, 360f);
            }
            float transparent = radius * set.getTransparentCircleRadius() / 100f;
            // Example: radius 100, hole 50% and transparent circle 55% draw a band from 50 to 55;
            // at 50% or less nothing is drawn.
            if (transparent > hole) {
                mTransparentCirclePaint.setColor(set.getTransparentCircleColor());
                // Fades in with both phases, e.g. alpha 100 at phases 0.5 and 1 becomes 50.
                mTransparentCirclePaint.setAlpha((int) (set.getTransparentCircleAlpha() * mAnimator.getPhaseX() * mAnimator.getPhaseY()));
                drawSlice(c, mTransparentCirclePaint, center, transparent, hole, 0f, 360f);
            }
        }
        MPPointF.recycleInstance(center);
    }

    /**
     * The text is wrapped to the innermost hole (or the innermost ring when it has none), scaled
     * by the centre text radius percent.
     */
    private void drawCenterText(Canvas c) {
        CharSequence text = mChart.getCenterText();
        if (!mChart.isDrawCenterTextEnabled() || text == null || text.length() == 0) {
            return;
        }
        XPieData data = mChart.getData();
        // The last data set is the innermost ring; with no data sets the chart's radius is used.
        int last = data.getDataSetCount() - 1;
        float radius = mChart.getRadius();
        if (last >= 0) {
            float ring = mChart.getPieRadius(last);
            float hole = holeRadius(data.getDataSetByIndex(last), ring);
            radius = hole > 0 ? hole : ring;
        }
        // Example: hole 40 and a centre text radius of 100% give a width of 80; the width is
        // clamped to at least 1 px.
        int width = (int) Math.max(Math.ceil(radius * 2f * mChart.getCenterTextRadiusPercent() / 100f), 1f);
        // Line spacing multiplier 1, no extra spacing, no font padding.
        StaticLayout layout = new StaticLayout(text, mCenterTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);

        MPPointF center = mChart.getCenterCircleBox();
        MPPointF offset = mChart.getCenterTextOffset();
        c.save();
        // Moves the canvas so the layout box is centred on the circle centre plus the offset; save
        // and restore undo the move.
        c.translate(center.x + offset.x - width / 2f, center.y + offset.y - layout.getHeight() / 2f);
        layout.draw(c);
        c.restore();
        MPPointF.recycleInstance(center);
        MPPointF.recycleInstance(offset);
    }

    /**
     * Per slice: entry label, value and percent. Value and percent are left out for a slice whose
     * percent of its ring is below the ring's hidden percent value.
     */
    @Override
    public void drawValues(Canvas c) {
        XPieData data = mChart.getData();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float rotation = mChart.getRotationAngle();
        MPPointF center = mChart.getCenterCircleBox();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IXPieDataSet set = data.getDataSetByIndex(i);
            boolean drawValues = set.isDrawValuesEnabled();
            boolean drawPercents = set.isDrawPercentsEnabled();
            boolean drawLabels = set.isDrawEntryLabelsEnabled();
            // A ring with value, percent and label text all turned off is skipped without touching
            // the paints.
            if (!drawValues && !drawPercents && !drawLabels) {
                continue;
            }
            // The value paint and line width are set once per ring, so each ring can style its
            // text differently.
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setTypeface(set.getValueTypeface());
            mValueLinePaint.setStrokeWidth(set.getValueLineWidth());
            float radius = mChart.getPieRadius(i);
            // Example for labelRadius: radius 100 gives 64 without a hole and 75 with a hole of
            // 50.
            float hole = holeRadius(set, radius);
            // Mid-ring with a hole, else 36% of the radius in from the edge, as the marker is.
            float labelRadius = hole > 0 ? (radius + hole) / 2f : radius - radius / 10f * 3.6f;
            float[] drawAngles = mChart.getDrawAngles(i);
            float[] absoluteAngles = mChart.getAbsoluteAngles(i);
            float sum = set.getYValueSum();
            IValueFormatter formatter = set.getValueFormatter();

            for (int j = 0; j < drawAngles.length; j++) {
                if (drawAngles[j] <= 0) {
                    continue;
                }
                PieEntry e = set.getEntryForIndex(j);
                // The percent uses the signed y, and the hiding test compares its magnitude.
                // Example: y 5 of sum 200 is 2.5, hidden when the hidden percent value is 3. A
                // zero sum gives 0.
                float percent = sum == 0 ? 0f : e.getY() * 100f / sum;
                boolean hidden = Math.abs(percent) < set.getHidenPercentValue();
                String value = !drawValues || hidden ? null
                        : formatter == null ? String.valueOf(e.getY()) : formatter.getFormattedValue(e.getY(), e, i, mViewPortHandler);
                String percentText = !drawPercents || hidden ? null
                        : set.getPercentFormatter().getFormattedValue(percent, e, i, mViewPortHandler);
                String label = drawLabels ? e.getLabel() : null;

                // Mid-angle of the slice. Example: rotation 270, previous absolute angle 90, draw
                // angle 60 and phases 1 give 270 + 120 = 390°.
                float angle = rotation + ((j == 0 ? 0f : absoluteAngles[j - 1]) * phaseX + drawAngles[j] / 2f) * phaseY;
                int color = set.getColor(j);
                // The entry label follows the x position, value and percent the y position.
                if (set.getXValuePosition() == set.getYValuePosition()) {
                    // When both positions match, one call stacks label, value and percent into a
                    // single block.
                    drawTexts(c, set, center, angle, radius, hole, labelRadius, set.getYValuePosition(), color, label, value, percentText);
                } else {
                    drawTexts(c, set, center, angle, radius, hole, labelRadius, set.getXValuePosition(), color, label, null, null);
                    drawTexts(c, set, center, angle, radius, hole, labelRadius, set.getYValuePosition(), color, null, value, percentText);
                }
            }
        }
        MPPointF.recycleInstance(center);
    }

    /**
     * Draws the non-null lines of one slice, centred on the label radius inside the slice, or
     * outside beside the end of a two-part value line.
     */
    private void drawTexts(Canvas c, IXPieDataSet set, MPPointF center, float angle, float radius, float hole,
                           float labelRadius, PieDataSet.ValuePosition position, int sliceColor,
                           String label, String value, String percent) {
        String[] lines = {label, value, percent};
        int count = 0;
        for (String line : lines) {
            if (line != null) {
                count++;
            }
        }
        // Nothing to draw, so no paint colour or value line is touched.
        if (count == 0) {
            return;
        }
        float cos = (float) Math.cos(angle * DEG2RAD);
        float sin = (float) Math.sin(angle * DEG2RAD);
        float x;
        float y;
        Paint.Align align;
        boolean outside = position == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        mValuePaint.setColor(colorOr(set.getValueTextColor(), outside ? sliceColor : Color.BLACK));
        mEntryLabelsPaint.setColor(colorOr(set.getEntryLabelsColor(), outside ? sliceColor : Color.WHITE));
        if (outside) {
            // The value line starts this percent of the ring's width out from the hole. Example:
            // hole 50, radius 100 and 75% give 87.5.
            float line1Radius = hole + (radius - hole) * set.getValueLinePart1OffsetPercentage() / 100f;
            // The bend lies at labelRadius scaled by 1 + part 1 length, e.g. 64 × 1.4 = 89.6.
            float line2Radius = labelRadius * (1 + set.getValueLinePart1Length());
            // With variable length, part 2 scales by |sin|: full length for slices pointing
            // straight up or down, near zero for slices pointing left or right.
            float part2 = labelRadius * set.getValueLinePart2Length() * (set.isValueLineVariableLength() ? Math.abs(sin) : 1f);
            // On the left half (cos < 0) the line runs left and the text is right-aligned, so it
            // grows away from the pie.
            boolean left = cos < 0;
            float x1 = line2Radius * cos + center.x;
            y = line2Radius * sin + center.y;
            x = left ? x1 - part2 : x1 + part2;
            mValueLinePaint.setColor(colorOr(set.getValueLineColor(), sliceColor));
            c.drawLine(line1Radius * cos + center.x, line1Radius * sin + center.y, x1, y, mValueLinePaint);
            c.drawLine(x1, y, x, y, mValueLinePaint);
            // A 5dp gap separates the end of the line from the text.
            float offset = Utils.convertDpToPixel(5f);
            x = left ? x - offset : x + offset;
            align = left ? Paint.Align.RIGHT : Paint.Align.LEFT;
        } else {
            x = labelRadius * cos + center.x;
            y = labelRadius * sin + center.y;
            align = Paint.Align.CENTER;
        }
        float textHeight = Utils.calcTextHeight(mValuePaint, "Q");
        float lineHeight = textHeight * 1.4f;
        // Centres the block of lines on y. Example: text height 10 and 3 lines give a line height
        // of 14 and a first baseline of y + 5 − 14 = y − 9.
        float baseline = y + textHeight / 2f - (count - 1) * lineHeight / 2f;
        for (int k = 0; k < lines.length; k++) {
            if (lines[k] == null) {
                continue;
            }
            // Index 0 is the entry label with its own paint; value and percent share mValuePaint,
            // whose text height also sets the line spacing.
            Paint paint = k == 0 ? mEntryLabelsPaint : mValuePaint;
            paint.setTextAlign(align);
            c.drawText(lines[k], x, baseline, paint);
            baseline += lineHeight;
        }
    }

    private static int colorOr(int color, int fallback) {
        return color == UNSET ? fallback : color;
    }

    private static float holeRadius(IXPieDataSet set, float radius) {
        // Gives 0 when holes are off, so the layout that depends on the hole falls back to
        // full-slice positions.
        return set.isDrawHoleEnabled() ? radius * set.getHoleRadius() / 100f : 0f;
    }

    /**
     * Slices drawn under the hole reach the centre; the hole and inner rings cover them.
     */
    private float sliceInnerRadius(IXPieDataSet set, float radius) {
        return mChart.isDrawSlicesUnderHoleEnabled() ? 0f : holeRadius(set, radius);
    }

    /**
     * Degrees left out between slices: none for a single slice, nor when spacing is disabled
     * automatically and a slice is narrower than the space.
     */
    private float sliceSpaceAngle(IXPieDataSet set, float[] drawAngles, float radius) {
        // Space is in pixels and is turned into degrees at the ring's outer radius, since arc
        // length is the angle in radians times the radius. Example: 4 px at radius 100 ≈ 2.29°.
        float space = set.getSliceSpace();
        int visible = 0;
        for (float angle : drawAngles) {
            if (angle > 0) {
                visible++;
                // With auto-disable on, any one visible slice whose arc is shorter than the space
                // turns spacing off for the whole ring.
                if (set.isAutomaticallyDisableSliceSpacingEnabled() && angle * DEG2RAD * radius < space) {
                    return 0f;
                }
            }
        }
        return visible <= 1 || radius <= 0 ? 0f : space / (DEG2RAD * radius);
    }

    /**
     * Fills the part of a ring between inner and outer radius, from start over sweep degrees. A
     * sweep of 360 is a whole ring. Rounded slices are a round-capped stroke along the ring.
     */
    private void drawSlice(Canvas c, Paint paint, MPPointF center, float outer, float inner, float start, float sweep) {
        // An empty sweep or radius draws nothing, e.g. an innermost hole fill at radius 0.
        if (sweep <= 0 || outer <= 0) {
            return;
        }
        if (mChart.isDrawRoundedSlicesEnabled() && inner > 0 && sweep < 360f) {
            // The stroke runs along the middle radius with width outer − inner, so it covers the
            // ring band; the round caps reach half that width past each end of the sweep.
            float middle = (outer + inner) / 2f;
            mRect.set(center.x - middle, center.y - middle, center.x + middle, center.y + middle);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outer - inner);
            paint.setStrokeCap(Paint.Cap.ROUND);
            c.drawArc(mRect, start, sweep, false, paint);
            // Reset to FILL because the same paint fills later slices and holes.
            paint.setStyle(Paint.Style.FILL);
            return;
        }
        mPath.reset();
        if (sweep >= 360f) {
            mPath.addCircle(center.x, center.y, outer, Path.Direction.CW);
            if (inner > 0) {
                // The outer circle runs clockwise and the inner one counter-clockwise, so under
                // the path's default winding fill the inner circle is left empty.
                mPath.addCircle(center.x, center.y, inner, Path.Direction.CCW);
            }
        } else {
            mRect.set(center.x - outer, center.y - outer, center.x + outer, center.y + outer);
            // forceMoveTo true starts a new contour at the start of the outer arc.
            mPath.arcTo(mRect, start, sweep, true);
            if (inner > 0) {
                mRect.set(center.x - inner, center.y - inner, center.x + inner, center.y + inner);
                // The inner arc runs back from end to start, so closing the path gives the ring
                // sector.
                mPath.arcTo(mRect, start + sweep, -sweep);
            } else {
                // With no inner radius the slice is a wedge to the centre.
                mPath.lineTo(center.x, center.y);
            }
            mPath.close();
        }
        c.drawPath(mPath, paint);
    }

    public void releaseBitmap() {
        if (mDrawBitmap != null) {
            // recycle frees the pixel memory; nulling the canvas as well makes drawHighlighted
            // skip until drawData rebuilds both.
            mDrawBitmap.recycle();
            mDrawBitmap = null;
        }
        mBitmapCanvas = null;
    }
}
