/*
 * A ViewPager whose swipe paging can be switched off. When scrolling is disabled, it neither
 * claims touches from its children nor handles them itself.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的 ViewPager（全屏看视频时关闭）
 */
public class ScrollControlViewPager extends ViewPager {

    /**
     * Paging is on by default, so the pager behaves like a normal ViewPager until
     * setScanScroll(false) is called.
     */
    private boolean scanScroll = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, both methods return false without calling super. Touches then reach the
        // child pages, and dragging never changes the page.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
