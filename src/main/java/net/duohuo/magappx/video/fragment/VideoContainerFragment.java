/*
 * A fragment exposing three public fields, an indicator, a top bar and a ScrollControlViewPager,
 * none assigned here.
 */
package net.duohuo.magappx.video.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import net.duohuo.magappx.common.view.ScrollControlViewPager;

/**
 * 视频标签容器：子页全屏看视频时隐藏指示器和顶部栏并停止翻页
 */
public class VideoContainerFragment extends Fragment {

    public View magicIndicator;

    public View topLinearLayout;

    public ScrollControlViewPager pageView;
}
