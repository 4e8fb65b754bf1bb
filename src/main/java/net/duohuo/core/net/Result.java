/*
 * Thin wrapper over the parsed reply; success reads the boolean success field, false when absent,
 * and getList reads list, null when absent.
 */
package net.duohuo.core.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 接口返回：{"success":true,"data":...,"list":[...]}
 */
public class Result {

    private final JSONObject json;

    public Result(JSONObject json) {
        this.json = json;
    }

    public boolean success() {
        return json.getBooleanValue("success");
    }

    public JSONObject json() {
        return json;
    }

    public Object get(String key) {
        return json.get(key);
    }

    public JSONArray getList() {
        return json.getJSONArray("list");
    }
}
