/*
 * Draws a TextView's text scaled down so it fits the view's padded content box, in place of normal
 * text drawing. A host view sets the options through the setters and calls onDraw from its own
 * draw pass. onDraw takes a BoringLayout path when maxLines is 1 and the text is boring, and a
 * StaticLayout path otherwise. Both paths save the canvas, cancel its current translation, compute
 * a scale clamped between minScale and 1, offset by padding and gravity, scale, draw and restore.
 * The enabled flag is only stored and reported; onDraw does not check it.
 */
package com.facebook.react.views.text;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 实现TextView文字自动缩放，支持单行和多行
 */
public class AutoFitHelper {

    /**
     * The view whose text, paint, padding, gravity and measured size are read again on every draw.
     */
    private final TextView mView;

    private boolean enabled = false;
    /**
     * 最小缩放比例
     */
    private float minScale = 0.2f;
    /**
     * 自适应缩放时，文本的最大行数
     */
    private int maxLines = Integer.MAX_VALUE;

    public AutoFitHelper(TextView view) {
        mView = view;
    }

    /**
     * 设置是否自适应缩放
     *
     * @param sizeToFit 是否自适应缩放
     */
    public void setEnabled(boolean sizeToFit) {
        enabled = sizeToFit;
    }

    /**
     * 设置自适应缩放时，最小缩放比例
     * 默认0.2
     *
     * @param value 最小缩放比例
     */
    public void setMinimumFontScale(float value) {
        minScale = value;
    }

    /**
     * 设置自适应缩放时，文本的最大行数
     * 默认最大行
     *
     * @param lines 最大行数
     */
    public void setMaxLines(int lines) {
        maxLines = lines;
    }

    /**
     * TextView 绘制函数
     */
    public void onDraw(Canvas canvas) {
        // The single-line path itself falls back to the multi-line path when the text cannot be
        // laid out as boring text.
        if (maxLines == 1) {
            drawAutoFitSingleLine(canvas);
        } else {
            drawAutoFitMultiLine(canvas);
        }

    }


    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 返回所有行中最大的行高
     */
    private int getMaxHeight(StaticLayout staticLayout) {
        // Scans the top-to-bottom span of every line and keeps the largest; it stays 0 only if the
        // layout has no lines.
        int maxHeight = 0;
        int lineCount = staticLayout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int top = staticLayout.getLineTop(i);
            int bottom = staticLayout.getLineBottom(i);
            int lineHeight = bottom - top;
            maxHeight = Math.max(maxHeight, lineHeight);
        }

        return maxHeight;
    }

    /**
     * 多行文本绘制
     */
    private void drawAutoFitMultiLine(Canvas canvas) {
        // Saved so that the translations and scale applied below are all undone by the restore at
        // the end.
        canvas.save();
        //恢复原始的偏移
        resetCanvasTranslate(canvas);
        // Content box is the measured size minus padding; the first layout wraps at this width.
        int measuredWidth = mView.getMeasuredWidth() - mView.getPaddingLeft() - mView.getPaddingRight();
        int measuredHeight = mView.getMeasuredHeight() - mView.getPaddingTop() - mView.getPaddingBottom();

        StaticLayout staticLayout = new StaticLayout(mView.getText(), mView.getPaint(), measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        int totalHeight = 0;
        int w = 0;
        int lineCount = staticLayout.getLineCount();
        float scale = 1;
        // Only the first maxLine lines count toward the height that must fit.
        int maxLine = Math.min(maxLines, staticLayout.getLineCount());

        // Reached with maxLines 1 only for non-boring text: the widths of all wrapped lines are
        // summed as the width one row would need. Example: content width 200 and two lines of 150
        // give w 300 and a scale of about 0.667.
        if (maxLines == 1) {
            //求所有行区域的占有的宽度
            for (int i = 0; i < lineCount; i++) {
                w += staticLayout.getLineWidth(i);
            }

            scale = staticLayoutScale(measuredWidth * 1.f / w);
        } else {
            //求所有行区域的占有的高度
            for (int i = 0; i < maxLine; i++) {
                int top = staticLayout.getLineTop(i);
                int bottom = staticLayout.getLineBottom(i);
                totalHeight += (bottom - top);
            }

            // Example: three 40 px lines, maxLines 2, content height 100 give totalHeight 80, w
            // 120 and scale about 0.667; the new width is then ceil(200 / 0.667) = 300, so the
            // wider layout shrinks back to about the content width.
            totalHeight = Math.min(measuredHeight, totalHeight);
            w = getMaxHeight(staticLayout) * staticLayout.getLineCount();
            scale = staticLayoutScale(totalHeight * 1.f / w);
            //根据缩放比例，重新计算一个新的宽度
            w = (int) Math.ceil(measuredWidth * 1.f / scale);
        }

        float totalTranX = 0;
        float totalTranY = 0;
        if (scale != 1) {
            // The layout is rebuilt at the widened width only when scaling applies; at scale 1 the
            // first layout is kept.
            staticLayout = new StaticLayout(mView.getText(), mView.getPaint(), w, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        }

        // Widest of the counted lines, converted to on-screen pixels by the scale, feeds
        // horizontal gravity.
        w = 0;
        for (int i = 0; i < Math.min(maxLine, staticLayout.getLineCount()); i++) {
            w = (int) Math.max(staticLayout.getLineWidth(i), w);
        }

        w = (int) (w * scale);

        // Leftover height after scaling is halved for center and used whole for bottom; top
        // gravity leaves the offset at 0.
        if ((mView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            totalTranY = (measuredHeight - staticLayout.getHeight() * scale) / 2.f;
        } else if ((mView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            totalTranY = measuredHeight - staticLayout.getHeight() * scale;
        }

        if ((mView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            totalTranX = Math.abs((measuredWidth / 2 - w / 2));
        } else if ((mView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            totalTranX = Math.abs(measuredWidth - w);
        }


        // Padding is applied before the gravity offset and before the scale, so both stay in
        // unscaled pixels.
        textTranslate(canvas);

        if (totalTranX != 0 || totalTranY != 0) {
            canvas.translate(totalTranX, totalTranY);
        }

        canvas.scale(scale, scale);

        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Clamps into [minScale, 1]: 1.4 becomes 1, and 0.1 becomes 0.2 with the default minimum.
     */
    private float staticLayoutScale(float scale) {
        if (scale >= 1) {
            scale = 1;
        } else if (scale < minScale) {
            scale = minScale;
        }
        return scale;
    }

    /**
     * 单行文本绘制
     */
    private void drawAutoFitSingleLine(Canvas canvas) {

        // isBoring returns null for text that cannot be laid out as a simple single line.
        BoringLayout.Metrics metrics = BoringLayout.isBoring(mView.getText(), mView.getPaint());
        if (metrics == null) {
            drawAutoFitMultiLine(canvas);
        } else {
            canvas.save();
            //恢复原始的偏移
            resetCanvasTranslate(canvas);

            BoringLayout boringLayout = BoringLayout.make(mView.getText(),
                    mView.getPaint(), 0, Layout.Alignment.ALIGN_NORMAL, 1.f,
                    0f, metrics, false);
            float totalTranY = 0;
            float totalTranX = 0;
            int w = mView.getMeasuredWidth() - mView.getPaddingLeft() - mView.getPaddingRight();
            int h = mView.getMeasuredHeight() - mView.getPaddingTop() - mView.getPaddingBottom();
            // Example: content width 100 and text width 250 give 0.4, kept unless below minScale.
            float scale = staticLayoutScale(w * 1.f / metrics.width);
            if ((mView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                totalTranY = (h - boringLayout.getHeight() * scale) / 2.f;
            } else if ((mView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                totalTranY = h - boringLayout.getHeight() * scale;
            }

            if ((mView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                totalTranX = Math.abs((w / 2 - metrics.width * scale / 2));
            } else if ((mView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                totalTranX = Math.abs(w - metrics.width * scale);
            }


            textTranslate(canvas);

            if (totalTranX != 0 || totalTranY != 0) {
                canvas.translate(totalTranX, totalTranY);
            }

            // The scale never exceeds 1, so at exactly 1 no scaling is applied.
            if (scale < 1) {
                canvas.scale(scale, scale);
            }
            boringLayout.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * 恢复画布原始的偏移
     */
    private void resetCanvasTranslate(Canvas canvas) {
        //恢复原始的偏移
        Matrix matrix = canvas.getMatrix();
        // Negates the translation held in the canvas matrix; when that matrix holds only a
        // translation, drawing restarts at the canvas origin.
        float oldOffsets[] = new float[9];
        matrix.getValues(oldOffsets);
        canvas.translate(-oldOffsets[Matrix.MTRANS_X], -oldOffsets[Matrix.MTRANS_Y]);
    }

    /**
     * 根据padding,进行偏移
     */
    private void textTranslate(Canvas canvas) {
        // Moves the origin past the left and top padding so drawing starts inside the content box.
        if (mView.getPaddingLeft() != 0) {
            canvas.translate(mView.getPaddingLeft(), 0);
        }

        if (mView.getPaddingTop() != 0) {
            canvas.translate(0, mView.getPaddingTop());
        }
    }
}
