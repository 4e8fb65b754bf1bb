/*
 * A fragment exposing three public view fields, a navigation bar, an indicator and a
 * ScrollControlViewPager, none assigned here.
 */
package net.duohuo.magappx.sva.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import net.duohuo.magappx.common.view.ScrollControlViewPager;

/**
 * 多媒体标签容器：子页全屏看视频时隐藏导航栏和指示器并停止翻页
 */
public class MultiMediaFragment extends Fragment {

    public View navibarView;

    public View magicIndicator;

    public ScrollControlViewPager pageView;
}
