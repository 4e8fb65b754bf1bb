/*
 * Multimedia page that exposes its status spacer, indicator and pager as public fields. Code
 * outside can hide them and lock paging during full-screen video.
 */
package net.duohuo.magappx.sva;

import android.view.View;

import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.ScrollControlViewPager;

/**
 * 多媒体页（看电视、看报纸等标签）：子页全屏看视频时隐藏状态栏占位和指示器并停止翻页
 */
public class MultiMediaActivity extends MagBaseActivity {

    public View blankStatueV;

    public View magicIndicator;

    public ScrollControlViewPager pageView;
}
