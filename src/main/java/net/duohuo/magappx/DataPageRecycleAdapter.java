/*
 * RecyclerView adapter whose items come from a DataPage: page 1 replaces the list, later pages
 * append, and each page notifies the whole list. Subclasses create MagViewHolder rows whose
 * bindView gets the raw item and its position. getLRecyclerViewAdapter wraps this adapter once for
 * use with LRecyclerView.
 */
package net.duohuo.magappx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;

/**
 * 分页加载的 RecyclerView 适配器：数据来自 DataPage，行由子类的 onCreateViewHolder 创建
 */
public abstract class DataPageRecycleAdapter extends RecyclerView.Adapter<DataPageRecycleAdapter.MagViewHolder> {

    /**
     * Row holder each subclass extends to show one kind of item.
     */
    public abstract static class MagViewHolder<T> extends RecyclerView.ViewHolder {

        public MagViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindView(T data, int position);
    }

    private final List values = new ArrayList();

    private final DataPage dataPage;

    /**
     * Created on first request and reused, so every caller gets the same wrapper.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    public DataPageRecycleAdapter(Context context, String url, Class beanClass) {
        dataPage = new DataPage(url, beanClass, new DataPage.OnPageListener() {
            @Override
            public void onPage(List beans, int pageNo) {
                // Example: refresh delivers pageNo 1 and the old items go; next delivers 2 and
                // appends.
                if (pageNo == 1) {
                    values.clear();
                }
                values.addAll(beans);
                notifyDataSetChanged();
            }
        });
    }

    public LRecyclerViewAdapter getLRecyclerViewAdapter() {
        if (lRecyclerViewAdapter == null) {
            lRecyclerViewAdapter = new LRecyclerViewAdapter(this);
        }
        return lRecyclerViewAdapter;
    }

    @Override
    public void onBindViewHolder(MagViewHolder holder, int position) {
        // Unchecked: the holder's T must match the beanClass given to the DataPage.
        holder.bindView(values.get(position), position);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public void param(String key, Object value) {
        dataPage.param(key, value);
    }

    public void refresh() {
        dataPage.refresh();
    }

    public void next() {
        dataPage.next();
    }

    public void clear() {
        // Only the list is emptied; no change is notified here.
        values.clear();
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.addOnLoadSuccessCallBack(callBack);
    }
}
