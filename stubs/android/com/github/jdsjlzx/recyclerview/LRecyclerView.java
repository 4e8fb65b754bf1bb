// Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry here serves; written from the
// app's callers: a RecyclerView that calls onRefresh when pulled down at its top and onLoadMore when
// scrolled to its end, once until its adapter's data changes.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private OnRefreshListener refreshListener;

    private OnLoadMoreListener loadMoreListener;

    private boolean loading;

    private float downY = -1;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Only an adapter data change clears the busy flag here, while the library ends a
            // refresh or load through calls such as refreshComplete and draws header and footer
            // views, which this stub never shows.
            loading = false;
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 按下总先经过这里；按在格子上时 onTouchEvent 收不到按下
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = downY < 0 ? 0 : e.getY() - downY;
            downY = -1;
            // 在顶部下拉超过 60dp 刷新
            if (pulled > 60 * getResources().getDisplayMetrics().density && !loading && refreshListener != null) {
                loading = true;
                refreshListener.onRefresh();
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1) && getAdapter() != null
                && getAdapter().getItemCount() > 0 && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
