/*
 * Screen metrics read from the application Context held by Ioc, so these calls need
 * Ioc.initApplication first; dip2px uses the Context it is passed instead.
 */
package net.duohuo.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import net.duohuo.core.ioc.Ioc;

/**
 * 屏幕尺寸工具（按应用的显示参数）
 */
public class IUtil {

    private static DisplayMetrics metrics() {
        return Ioc.getApplicationContext().getResources().getDisplayMetrics();
    }

    /**
     * 竖屏时的屏幕宽，横屏时也一样
     */
    public static int getDisplayWidth() {
        DisplayMetrics metrics = metrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 竖屏时的屏幕高，横屏时也一样
     */
    public static int getDisplayHeight() {
        DisplayMetrics metrics = metrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight() {
        Resources resources = Ioc.getApplicationContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The system dimen is looked up by name; when it is missing the height is 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 rounds to nearest: 3dip at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
