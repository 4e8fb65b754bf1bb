/*
 * Hosts one Fragment named in the launching Intent, below a status-bar spacer and a navigation
 * bar. onCreate sizes the spacer to the status bar height and adds the fragment only on first
 * creation. The show and hide methods let the fragment change the bar and spacer. onBackPressed
 * uses the bar's visibility to decide between closing the page and firing an event for the
 * fragment.
 */
package net.duohuo.magappx.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 显示单个 Fragment 的页面：状态栏占位、导航栏，下面是 Fragment。
 * 导航栏隐藏时（全屏看视频）返回键只发 isInterceptBack 事件，由 Fragment 退出全屏
 */
public class FragmentDisplayActivity extends MagBaseActivity {

    /**
     * Intent extra holding the fully qualified class name of the fragment to show.
     */
    public static final String FRAGMENT = "fragment";

    /**
     * Intent extra holding the Bundle passed to the fragment as its arguments.
     */
    public static final String ARGS = "args";

    View navigatorBarV;

    View blankForStatueV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_display_activity);
        navigatorBarV = findViewById(R.id.navigator_bar);
        blankForStatueV = findViewById(R.id.blank_for_statue);
        ViewGroup.LayoutParams params = blankForStatueV.getLayoutParams();
        // The spacer is exactly the status bar's height, so the content starts below the status
        // bar.
        params.height = IUtil.getStatusHeight();
        blankForStatueV.setLayoutParams(params);
        // After recreation, the FragmentManager restores the old fragment itself. Adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getBundleExtra(ARGS);
            // A missing ARGS extra becomes an empty Bundle, so the fragment always receives
            // non-null arguments.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT), args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_box, fragment).commit();
        }
    }

    /**
     * @param keepSpace 为 true 时保留导航栏占的位置
     */
    public void hideNaviBar(boolean keepSpace) {
        // INVISIBLE keeps the bar's layout space, while GONE gives that space to the fragment.
        navigatorBarV.setVisibility(keepSpace ? View.INVISIBLE : View.GONE);
    }

    public void showNaviBar() {
        navigatorBarV.setVisibility(View.VISIBLE);
    }

    public void hideBlankForStatue() {
        blankForStatueV.setVisibility(View.GONE);
    }

    public void showBlankForStatue() {
        blankForStatueV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Both INVISIBLE and GONE count as hidden. After either kind of hideNaviBar, back only
        // fires the event and the page stays open until showNaviBar is called.
        if (navigatorBarV.getVisibility() != View.VISIBLE) {
            Ioc.get(EventBus.class).fireEvent("isInterceptBack");
            return;
        }
        super.onBackPressed();
    }
}
