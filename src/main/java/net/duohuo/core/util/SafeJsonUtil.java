/*
 * Each helper checks for null input first, then wraps the fastjson call in a catch-all so
 * conversion errors also give the fallback.
 */
package net.duohuo.core.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 取值不抛异常的 json 工具：缺少时给空串、空数组或 null
 */
public class SafeJsonUtil {

    public static String getString(JSONObject object, String key) {
        if (object == null) {
            return "";
        }
        try {
            // fastjson's getString turns a non-string value into text, so numbers come back as
            // strings.
            String value = object.getString(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        if (object == null) {
            // A fresh empty array, so callers can iterate without a null check.
            return new JSONArray();
        }
        try {
            JSONArray array = object.getJSONArray(key);
            return array == null ? new JSONArray() : array;
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static JSONObject getJSONObjectFromArray(JSONArray array, int index) {
        // An index outside 0 to size-1 gives null rather than an exception.
        if (array == null || index < 0 || index >= array.size()) {
            return null;
        }
        try {
            return array.getJSONObject(index);
        } catch (Exception e) {
            return null;
        }
    }
}
