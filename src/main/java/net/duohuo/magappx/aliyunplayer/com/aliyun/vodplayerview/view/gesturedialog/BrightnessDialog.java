/*
 * Reports current brightness as a percent from 0 to 100, preferring the window's own override and
 * falling back to the system setting.
 */
package net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.view.gesturedialog;

import android.app.Activity;
import android.provider.Settings;

/**
 * 屏幕亮度
 */
public class BrightnessDialog {

    /**
     * 当前窗口亮度（0-100），窗口未设置时取系统亮度，读不到时为 50
     */
    public static int getActivityBrightness(Activity activity) {
        if (activity == null) {
            return 50;
        }
        float brightness = activity.getWindow() == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
        // screenBrightness is negative when the window has no override; 0.73 gives 73.
        if (brightness >= 0) {
            return clamp(Math.round(brightness * 100));
        }
        //系统亮度 0-255
        try {
            int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            // Scales 0-255 to percent: 128 gives round(50.2), which is 50.
            return clamp(Math.round(system * 100f / 255));
        } catch (Settings.SettingNotFoundException e) {
            return 50;
        }
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }
}
