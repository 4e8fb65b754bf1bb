/*
 * Builds backgrounds in code instead of drawable XML. shapeRectStroke gives a view a transparent
 * rectangle with rounded corners and a coloured outline.
 */
package net.duohuo.magappx.common.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 用代码给控件画背景
 */
public class ShapeUtil {

    /**
     * 透明底、圆角描边的矩形背景
     */
    public static void shapeRectStroke(View view, int radius, int color, int width) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.TRANSPARENT);
        // GradientDrawable takes both radius and stroke width in pixels, so callers must convert
        // dp values first.
        drawable.setCornerRadius(radius);
        drawable.setStroke(width, color);
        view.setBackground(drawable);
    }
}
