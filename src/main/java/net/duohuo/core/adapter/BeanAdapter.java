/*
 * Holds a flat list of items plus a key-value map that every row shares, and renders each position
 * through a DataView subclass made by reflection. The first time a row is needed, the DataView is
 * built with its Context constructor and kept as the tag of its root view. A recycled view gets
 * its DataView back from that tag, so each display only calls setData with this adapter, the item
 * and its position.
 */
package net.duohuo.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.dataview.DataView;

/**
 * 数据对象列表的适配器：每行由 DataView 类（Context 构造）创建，convertView 复用
 */
public class BeanAdapter extends BaseAdapter {

    public interface OnClickCallBack {
        /**
         * Receives the clicked item and its position.
         */
        void OnClickCallBack(Object object, int position);
    }

    public OnClickCallBack onClickCallBack;

    protected final Context context;

    private final Class dataViewClass;

    private final List values = new ArrayList();

    /**
     * One map for the whole adapter, read by rows through DataView.get; putting a key again
     * overwrites the earlier value.
     */
    private final Map<String, Object> shared = new HashMap<>();

    public BeanAdapter(Context context, Class dataViewClass) {
        this.context = context;
        this.dataViewClass = dataViewClass;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    /**
     * 给每行共享的值，行内用 DataView.get 读取
     */
    public void set(String key, Object value) {
        shared.put(key, value);
    }

    public Object get(String key) {
        return shared.get(key);
    }

    public void clear() {
        // Empties without notifying; callers follow with addAll, whose notify redraws once.
        values.clear();
    }

    public void addAll(List list) {
        if (list != null) {
            values.addAll(list);
        }
        // Notifies even when list is null, so a clear followed by a null page still redraws as
        // empty.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    public <T> T getTItem(int position) {
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result.
        return (T) values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataView dataView;
        if (convertView == null) {
            try {
                // dataViewClass needs a public constructor taking a Context, and that constructor
                // must call setView, or getRootView returns null below; any reflection failure
                // becomes IllegalStateException.
                dataView = (DataView) dataViewClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("can not create " + dataViewClass.getName(), e);
            }
            convertView = dataView.getRootView();
            convertView.setTag(dataView);
        } else {
            dataView = (DataView) convertView.getTag();
        }
        dataView.setData(this, getItem(position), position);
        return convertView;
    }
}
