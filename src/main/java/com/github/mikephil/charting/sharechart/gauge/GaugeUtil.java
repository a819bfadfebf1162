package com.github.mikephil.charting.sharechart.gauge;

import com.github.mikephil.charting.utils.MPPointF;

public abstract class GaugeUtil {

    public static final int POSITION_NULL = -1;
    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;

    /**
     * 极坐标转换为直角坐标系中的一点
     * @param r
     *          datas polar diameter.
     * @param theta
     *          datas polar angle.
     * @param center
     *          polar pole.
     */
    public static MPPointF getPoint( float r,float theta,MPPointF center )
    {
        // Theta is in degrees from the positive x axis. With y pointing down, increasing angles
        // turn clockwise. For example, r 100 and theta 90 around (0,0) give (0,100).
        float angle = (float) Math.toRadians(theta%360);
        float tempX = (float) (r * Math.cos(angle));
        float tempY = (float) (r * Math.sin(angle));
        // Pooled instance. The caller should recycle it.
        MPPointF point = MPPointF.getInstance(tempX,tempY);
        point.x += center.x;
        point.y += center.y;

        return point;
    }

    /**
     * 判断指定点是否在一个不规则的多边形内部
     * @param point
     *          要判断的点[x, y]
     * @param ptPolygon
     *          多边形顶点数组[x1, x2, x3...]
     */
    public static boolean pointtInPolygon(MPPointF point, MPPointF[] ptPolygon)
    {
        // Ray casting: count edges crossed by a rightward ray from the point. The half-open y test
        // keeps a shared vertex from counting twice.
        int nCross = 0;
        for (int i = 0; i < ptPolygon.length; i++)
        {
            MPPointF p1 = ptPolygon[i];
            // Wraps the last vertex back to the first to close the polygon.
            MPPointF p2 = ptPolygon[(i + 1) % ptPolygon.length];
            // 取多边形任意一个边，做点point的水平延长线，求解与当前边的交点个数
            // p1p2是水平线段，要么没交点，要么有无限个交点
            if (p1.y == p2.y)
                continue;
            // point 在p1p2 底部 --> 无交点
            if (point.y < Math.min(p1.y, p2.y))
                continue;
            // point 在p1p2 顶部 --> 无交点
            if (point.y >= Math.max(p1.y, p2.y))
                continue;
            // 求解 point点水平线与当前p1p2边的交点的 X 坐标
            double x = (double) (point.y - p1.y) * (double) (p2.x - p1.x)
                    / (double) (p2.y - p1.y) + p1.x;

            if (x > point.x)
                nCross++; // 只统计单边交点
        }
        // 单边交点为偶数，点在多边形之外 ---
        return (nCross % 2 == 1);
    }

}
