/*
 * The two display states of the video player: small screen or full screen.
 */
package net.duohuo.magappx.common.widget;

/**
 * 播放器屏幕模式：小屏 / 全屏
 */
public enum ScreenMode {
    Small, Full
}
