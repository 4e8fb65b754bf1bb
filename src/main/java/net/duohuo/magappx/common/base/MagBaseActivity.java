/*
 * Base page that wires generated helpers into each screen. onCreate loads an optional companion
 * class that injects fields and event handlers, and onDestroy removes those handlers.
 * setContentView binds ButterKnife views and hooks the navigation bar's back text. The title,
 * toast and video-mode helpers act on optional views found by id, so layouts without a navigation
 * bar still work.
 */
package net.duohuo.magappx.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import net.duohuo.core.IProxy;
import net.duohuo.magapp.R;

/**
 * 页面基类：onCreate 时由 &lt;类名&gt;$$Proxy 注入参数；setContentView 绑定控件，
 * 布局里的导航栏（navigator_bar）显示标题，返回键关闭页面
 */
public class MagBaseActivity extends FragmentActivity {

    private IProxy proxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The companion's name is the runtime class name plus $$Proxy, for example
            // FooActivity$$Proxy. A missing class means the page has no injection. Any other
            // failure, such as a bad constructor or a failed cast, stops creation.
            proxy = (IProxy) Class.forName(getClass().getName() + "$$Proxy").newInstance();
        } catch (ClassNotFoundException e) {
            proxy = null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (proxy != null) {
            // Fields are injected before event handlers are registered. The handlers are removed
            // again in onDestroy through the same proxy.
            proxy.inject(this, this);
            proxy.injectEvent(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views it looks up exist only once
        // the layout is inflated.
        ButterKnife.bind(this);
        // The back text is optional. Without it, back is reached only through the system key.
        View back = findViewById(R.id.navi_back_text);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Runs whenever setTitle changes the title, so subclasses only need to call setTitle.
        // Pages without navi_title ignore it.
        TextView titleV = findViewById(R.id.navi_title);
        if (titleV != null) {
            titleV.setText(title);
        }
    }

    public Activity getActivity() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 全屏看视频时隐藏导航栏，退出时显示
     */
    public void videoModeChange(boolean isVideoMode) {
        // Hiding uses GONE, so the page content takes over the bar's space in full screen.
        View navigatorBar = findViewById(R.id.navigator_bar);
        if (navigatorBar != null) {
            navigatorBar.setVisibility(isVideoMode ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (proxy != null) {
            proxy.unInjectEvent(this);
        }
    }
}
