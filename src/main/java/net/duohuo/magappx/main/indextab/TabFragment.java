/*
 * Base class for home tab pages. It gives them a toast helper and a refresh hook that does nothing
 * unless a subclass overrides it.
 */
package net.duohuo.magappx.main.indextab;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 首页标签页的基类
 */
public class TabFragment extends Fragment {

    public void showToast(String msg) {
        // getContext is null when the fragment is not attached, and in that case the toast is
        // skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 重新加载本页数据，子类实现
     */
    public void refresh() {
    }
}
