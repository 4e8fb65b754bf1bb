/*
 * Ties a DataPage to BeanAdapter's list: page 1 replaces the rows, later pages append, and the
 * other methods forward to the DataPage.
 */
package net.duohuo.core.adapter;

import android.content.Context;

import java.util.List;

/**
 * 分页加载的列表适配器：refresh 重载第一页，next 加载下一页追加
 */
public class DataPageAdapter extends BeanAdapter {

    private final DataPage dataPage;

    public DataPageAdapter(Context context, String url, Class beanClass, Class dataViewClass) {
        super(context, dataViewClass);
        dataPage = new DataPage(url, beanClass, new DataPage.OnPageListener() {
            @Override
            public void onPage(List beans, int pageNo) {
                // Example: refresh delivers pageNo 1 so the old rows go; next then delivers 2 and
                // appends after them.
                if (pageNo == 1) {
                    clear();
                }
                addAll(beans);
            }
        });
    }

    public void param(String key, Object value) {
        dataPage.param(key, value);
    }

    public void next() {
        dataPage.next();
    }

    public void refresh() {
        dataPage.refresh();
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.addOnLoadSuccessCallBack(callBack);
    }
}
