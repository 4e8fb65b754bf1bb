/*
 * Builds a GET address from a base url plus ordered, URL-encoded params, reads the JSON body on a
 * two-thread pool and hands the outcome to a Task on the main thread. address may swap the scheme
 * and host for an origin taken from a system property, keeping the path. A reply that cannot be
 * fetched or parsed reaches Task.onError; otherwise the Result is stored on the task and passed to
 * onResult.
 */
package net.duohuo.core.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：后台线程发出 GET，结果回到主线程。
 * 系统属性 duohuo.net.origin（如 http://127.0.0.1:8080）非空时，所有请求改发到该地址，路径不变。
 */
public class Net {

    public static final String ORIGIN_PROPERTY = "duohuo.net.origin";

    /**
     * Shared by all requests; at most two run at once and the rest queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final String url;

    /**
     * Insertion order is kept, so query params appear in the order param was first called for each
     * key.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    private Net(String url) {
        this.url = url;
    }

    public static Net url(String url) {
        return new Net(url);
    }

    public Net param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void get(final Task<Result> task) {
        // Built on the calling thread, before the request is queued.
        final String address = address();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    result = new Result(read(address));
                } catch (Exception e) {
                    result = null;
                }
                final Result r = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions and a null parse result both end in onError.
                        if (r == null || r.json() == null) {
                            task.onError();
                            return;
                        }
                        // Stored before onResult so getResult works inside the callback.
                        task.result = r;
                        task.onResult(r);
                    }
                });
            }
        });
    }

    String address() {
        StringBuilder builder = new StringBuilder(url);
        String origin = System.getProperty(ORIGIN_PROPERTY, "");
        if (!TextUtils.isEmpty(origin)) {
            int start = url.indexOf("://");
            int path = start < 0 ? -1 : url.indexOf('/', start + 3);
            builder = new StringBuilder(origin).append(path < 0 ? "" : url.substring(path));
        }
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The first param adds ? unless the url already has a query, then & separates; a
                // null value becomes an empty string. Example: /list with page=2 and step=20 gives
                // /list?page=2&step=20.
                builder.append(builder.indexOf("?") < 0 ? '?' : '&');
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                builder.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue().toString(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    private static JSONObject read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        // Status 400 and above read the error stream, so a JSON error body still yields a Result.
        try (InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            return JSON.parseObject(in, JSONObject.class);
        } finally {
            connection.disconnect();
        }
    }
}
