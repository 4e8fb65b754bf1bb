/*
 * Base for a list row that owns its root view and the last item bound to it. A subclass builds its
 * view and calls setView, which binds annotated fields with ButterKnife. The adapter then calls
 * setData on every display, which records the adapter, item and position before calling bindView.
 */
package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import net.duohuo.core.adapter.BeanAdapter;

/**
 * 列表的一行：setView 绑定控件，setData 时调用 bindView 显示数据
 */
public abstract class DataView<T> {

    private final Context context;

    private View rootView;

    private T data;

    private int position;

    private BeanAdapter adapter;

    public DataView(Context context) {
        this.context = context;
    }

    public void setView(View view) {
        rootView = view;
        // Fields are bound against this view, so setView must run before bindView uses them.
        ButterKnife.bind(this, view);
    }

    public View getRootView() {
        return rootView;
    }

    public abstract void bindView(T data);

    public void setData(BeanAdapter adapter, T data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
        bindView(data);
    }

    public T getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public BeanAdapter getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 适配器上 set 的共享值
     */
    public Object get(String key) {
        // Null until the first setData supplies an adapter.
        return adapter == null ? null : adapter.get(key);
    }
}
