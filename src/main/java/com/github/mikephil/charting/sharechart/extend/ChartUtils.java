/*
 * Walks up a view's parent chain recursively and returns the first parent whose fully qualified
 * class name equals parentName, or null once the chain runs out.
 */
package com.github.mikephil.charting.sharechart.extend;

import android.view.ViewParent;

/**
 * 处理自定义Chart类的Util。
 */
public class ChartUtils {

    /**
     * 寻找对应ClassName的ParentView。
     *
     * @param parentName 寻找的ViewParentClassName
     * @return ViewParent
     */

    public static ViewParent findParent(ViewParent parent, String parentName) {

        if (parent == null) {
            parent = null;
        } else {
            if (!parent.getClass().getName()
                    .equals(parentName)) {
                parent = findParent(parent.getParent(), parentName);
            }
        }
        return parent;
    }
}
