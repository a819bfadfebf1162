package com.github.mikephil.charting.sharechart.scope;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.Arrays;

/**
 * Draws ScopeView's overview line, filled down to its lower y bound, through ScopeView's own
 * transformer. The line is drawn into a bitmap the size of the scope content, which is redrawn
 * only when the points in pixels or the content size change.
 */
public class ScopeChartRenderer {

    private final ScopeView mScopeView;
    private final Paint mLinePaint;
    private final Paint mFillPaint;
    private final Path mPath = new Path();
    private final Path mFillPath = new Path();
    private Bitmap mBitmap;
    /**
     * The pixel points in the bitmap, then the fill bottom, or null when nothing is cached.
     */
    private float[] mDrawnPoints;

    public ScopeChartRenderer(ScopeView scopeView) {
        mScopeView = scopeView;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    public void drawData(Canvas c) {
        LineData data = mScopeView.getLineData();
        RectF content = mScopeView.getContent();
        int width = (int) content.width();
        int height = (int) content.height();
        if (data == null || data.getDataSetCount() == 0 || width <= 0 || height <= 0) {
            return;
        }
        ILineDataSet set = data.getDataSetByIndex(0);
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }

        // x, y pairs of every entry, then the lower y bound at the first x for the fill bottom.
        float[] points = new float[count * 2 + 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            points[i * 2] = e.getX();
            points[i * 2 + 1] = e.getY();
        }
        points[count * 2] = points[0];
        points[count * 2 + 1] = mScopeView.getYChartMin();
        mScopeView.getTransformer().pointValuesToPixel(points);

        if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            releaseBitmap();
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        if (!Arrays.equals(points, mDrawnPoints)) {
            drawLine(new Canvas(mBitmap), set.getColor(), points, count, content);
            mDrawnPoints = points;
        }
        c.drawBitmap(mBitmap, content.left, content.top, null);
    }

    private void drawLine(Canvas canvas, int color, float[] points, int count, RectF content) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mPath.reset();
        mPath.moveTo(points[0], points[1]);
        for (int i = 1; i < count; i++) {
            mPath.lineTo(points[i * 2], points[i * 2 + 1]);
        }
        // Bitmap coordinates start at the content's top-left.
        mPath.offset(-content.left, -content.top);

        // The fill runs under the line down to the lower y bound.
        float bottom = points[count * 2 + 1] - content.top;
        mFillPath.set(mPath);
        mFillPath.lineTo(points[count * 2 - 2] - content.left, bottom);
        mFillPath.lineTo(points[0] - content.left, bottom);
        mFillPath.close();
        mFillPaint.setColor(color);
        mFillPaint.setAlpha(85);
        canvas.drawPath(mFillPath, mFillPaint);

        mLinePaint.setColor(color);
        canvas.drawPath(mPath, mLinePaint);
    }

    public void releaseBitmap() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mDrawnPoints = null;
    }
}
