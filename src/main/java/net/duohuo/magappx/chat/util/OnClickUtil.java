/*
 * Blocks rapid repeat clicks using one static timestamp, so every caller of isFastDoubleClick
 * shares the same window.
 */
package net.duohuo.magappx.chat.util;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class OnClickUtil {

    private static long lastClickTime;

    /**
     * 距上次（未被拦下的）点击不足 ms 毫秒时返回 true
     */
    public static boolean isFastDoubleClick(long ms) {
        long now = SystemClock.elapsedRealtime();
        // A zero timestamp means no click yet, so the first call passes. Blocked clicks leave the
        // timestamp unchanged. With ms=500, clicks at 0, 300 and 600 give pass, blocked, pass
        // (600-0≥500).
        if (lastClickTime != 0 && now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
