package com.github.mikephil.charting.sharechart.market;

import com.github.mikephil.charting.data.Entry;

/**
 * 行情图选中长按事件监听
 */
public interface OnMarketSelectValueListener {
    /**
     * 选中Entry时触发回调方法
     *
     * @param e 当前K线选中对象
     * @param h 当前k线坐标
     */
    void onValueSelected(Entry e, Entry h);

    /**
     * 当什么也没有选中时 触发回调
     */
    void onValueNothing();
}
