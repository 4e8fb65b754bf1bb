/*
 * Loads numbered pages from one endpoint, sending the stored params plus page and step, and turns
 * the reply's list into beans of beanClass for the listener. refresh starts again at page 1 and
 * bumps a generation counter, so replies to requests sent before it are dropped. next asks for
 * pageNo+1 only while no load is pending, and pageNo only advances when a successful reply
 * arrives.
 */
package net.duohuo.core.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

/**
 * 分页加载：按 page（从 1 开始）和 step 请求接口的 list，解析成数据对象交给接收方。
 * 地址为空时不请求，只由调用方 addAll 填充。
 */
public class DataPage {

    public interface OnLoadSuccessCallBack {
        /**
         * Called after each reply of the latest generation, successful or not.
         */
        void onLoadSuccess(Task task, int pageNo);
    }

    /**
     * 一页数据到达：pageNo 为 1 时接收方先清空
     */
    public interface OnPageListener {
        void onPage(List beans, int pageNo);
    }

    /**
     * Page size sent as step on every request.
     */
    public static final int STEP = 20;

    private final String url;

    private final Class beanClass;

    private final OnPageListener pageListener;

    private final Map<String, Object> params = new LinkedHashMap<>();

    private final List<OnLoadSuccessCallBack> callBacks = new ArrayList<>();

    /**
     * Last page delivered; 0 before any success, so the first next asks for page 1.
     */
    private int pageNo = 0;

    /**
     * Set when a request goes out and cleared by its reply or error; next does nothing while it is
     * set.
     */
    private boolean loading;

    //每次 refresh 加一，旧请求的结果作废
    private int generation;

    public DataPage(String url, Class beanClass, OnPageListener pageListener) {
        this.url = url;
        this.beanClass = beanClass;
        this.pageListener = pageListener;
    }

    public void param(String key, Object value) {
        params.put(key, value);
    }

    public void addOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        callBacks.add(callBack);
    }

    public void refresh() {
        generation++;
        // Clears the gate so refresh goes out even while an older load is in flight; the older
        // reply is then ignored through generation.
        loading = false;
        load(1);
    }

    public void next() {
        if (!loading) {
            load(pageNo + 1);
        }
    }

    private void load(final int page) {
        // With an empty url nothing is sent and loading stays false.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loading = true;
        // Captured so the callback can tell whether a refresh happened after this request was
        // sent.
        final int current = generation;
        Net net = Net.url(url);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            net.param(entry.getKey(), entry.getValue());
        }
        // Put after the user params, so they replace any page or step set through param.
        net.param("page", page);
        net.param("step", STEP);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (current != generation) {
                    return;
                }
                loading = false;
                // On failure pageNo stays, so the next call asks for the same page again.
                if (result.success()) {
                    JSONArray list = result.getList();
                    pageNo = page;
                    // A missing list gives an empty page; otherwise the array is written back to a
                    // JSON string and parsed into beanClass objects. Example: refresh followed by
                    // success calls onPage(beans, 1).
                    pageListener.onPage(list == null ? new ArrayList() : JSON.parseArray(list.toJSONString(), beanClass), page);
                }
                // Iterates over a copy, so a callback may add callbacks without disturbing the
                // loop; each callback gets this task, whose result Net set before onResult.
                for (OnLoadSuccessCallBack callBack : new ArrayList<>(callBacks)) {
                    callBack.onLoadSuccess(this, page);
                }
            }

            @Override
            public void onError() {
                super.onError();
                if (current == generation) {
                    loading = false;
                }
            }
        });
    }
}
