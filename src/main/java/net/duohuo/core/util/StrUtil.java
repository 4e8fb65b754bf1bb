/*
 * Stateless string helpers.
 */
package net.duohuo.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具
 */
public class StrUtil {

    /**
     * 驼峰转下划线：groupId -> group_id
     */
    public static String camel2Underline(String name) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                // No underscore before a leading capital: GroupId gives group_id, and each capital
                // in a run gets its own, so URLId gives u_r_l_id.
                if (i > 0) {
                    builder.append('_');
                }
                builder.append(Character.toLowerCase(c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * 毫秒时间按格式输出，如 toDate(t, "MM月dd日")
     */
    public static String toDate(long time, String pattern) {
        // A new SimpleDateFormat per call, using the device's default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
