/*
 * Reports whether the navigation bar takes room from the activity's window and, if so, its height
 * in pixels, read from the platform dimension "navigation_bar_height".
 */
package com.selmelin.reactNativePlugin.util.window;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

/**
 * 虚拟按键(导航栏)
 */
public class VirtualBoardUtil {

    /**
     * 导航栏高度(px); 窗口没有为它留出位置时返回 0
     */
    public static int getNavigationBarHeightIfRoom(Activity activity) {
        if (!isNavigationBarShown(activity)) {
            return 0;
        }
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which gives a height of 0 here.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 导航栏是否显示: 屏幕实际高度大于可用高度
     */
    public static boolean isNavigationBarShown(Activity activity) {
        if (activity == null || activity.getWindowManager() == null) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getSize leaves out system decorations and getRealSize does not. Only heights are
        // compared, so a bar that takes width instead reads as not shown.
        return realSize.y > size.y;
    }
}
