/*
 * Checks SafeJsonUtil's fallbacks and two StrUtil helpers with plain JUnit, without the Android
 * runtime.
 */
package net.duohuo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

import org.junit.Test;

public class UtilTest {

    @Test
    public void safeJsonNeverThrows() {
        JSONObject object = JSON.parseObject("{\"a\":\"x\",\"n\":1,\"arr\":[{\"k\":1}],\"s\":\"text\"}");
        assertEquals("x", SafeJsonUtil.getString(object, "a"));
        // A number comes back as text, and a missing key or a null object gives an empty string
        // instead of null.
        assertEquals("1", SafeJsonUtil.getString(object, "n"));
        assertEquals("", SafeJsonUtil.getString(object, "missing"));
        assertEquals("", SafeJsonUtil.getString(null, "a"));
        assertEquals(1, SafeJsonUtil.getJSONArray(object, "arr").size());
        // A key holding a string, or a null object, yields an empty array rather than null or an
        // exception.
        assertEquals(0, SafeJsonUtil.getJSONArray(object, "s").size());
        assertEquals(0, SafeJsonUtil.getJSONArray(null, "arr").size());
        JSONArray array = object.getJSONArray("arr");
        assertEquals(1, SafeJsonUtil.getJSONObjectFromArray(array, 0).getIntValue("k"));
        // Index 1 is past the end of the one-element array; out-of-range, negative and null inputs
        // all return null.
        assertNull(SafeJsonUtil.getJSONObjectFromArray(array, 1));
        assertNull(SafeJsonUtil.getJSONObjectFromArray(array, -1));
        assertNull(SafeJsonUtil.getJSONObjectFromArray(null, 0));
    }

    @Test
    public void strUtilNamesAndDates() {
        assertEquals("group_id", StrUtil.camel2Underline("groupId"));
        assertEquals("title", StrUtil.camel2Underline("title"));
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, 5);
        // The pattern pads month and day to two digits, and 月 and 日 pass through as literal text.
        assertEquals("03月05日", StrUtil.toDate(calendar.getTimeInMillis(), "MM月dd日"));
    }
}
