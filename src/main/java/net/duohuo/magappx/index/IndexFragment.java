/*
 * Home tab container that exposes its navigation bar, indicator, bottom tab view and pager as
 * public fields. Other code can hide them and stop paging through
 * ScrollControlViewPager.setScanScroll.
 */
package net.duohuo.magappx.index;

import android.support.v4.app.Fragment;
import android.view.View;

import net.duohuo.magappx.common.view.ScrollControlViewPager;

/**
 * 首页标签容器：子页全屏看视频时隐藏导航栏、指示器、底部标签并停止翻页
 */
public class IndexFragment extends Fragment {

    public View navibarView;

    public View magicIndicator;

    public View tabViewV;

    public ScrollControlViewPager pageView;
}
