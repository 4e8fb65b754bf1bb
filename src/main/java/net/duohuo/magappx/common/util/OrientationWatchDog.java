/*
 * Turns raw sensor angles into three screen orientations and reports only real changes. startWatch
 * creates one OrientationEventListener lazily and enables it, and stopWatch disables it. Each
 * angle passes through toOrientation and then onAngle, which compares it with the last known
 * orientation before notifying the listener. After destroy, both the listener and the callback are
 * cleared, so setOnOrientationListener must be called again before changes are reported.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 屏幕方向监听：按传感器角度判断竖屏 / 横屏 / 反向横屏
 */
public class OrientationWatchDog {

    enum Orientation { Port, LandForward, LandReverse }

    public interface OnOrientationListener {
        //正向横屏（角度 270 附近）
        void changedToLandForwardScape(boolean fromPort);

        //反向横屏（角度 90 附近）
        void changedToLandReverseScape(boolean fromPort);

        //竖屏
        void changedToPortrait(boolean fromLand);
    }

    private Context mContext;
    private OrientationEventListener mEventListener;
    private OnOrientationListener mListener;
    //上一次的方向，默认竖屏
    private Orientation mLastOrientation = Orientation.Port;

    public OrientationWatchDog(Context context) {
        // Holds the application context when there is one, so the watcher does not keep an
        // Activity alive. Otherwise it falls back to the given context.
        Context app = context == null ? null : context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        // With a null context, startWatch does nothing and no angles ever arrive.
        if (mContext == null) {
            return;
        }
        // The sensor listener is built once and reused across stop and start calls.
        if (mEventListener == null) {
            mEventListener = new OrientationEventListener(mContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    onAngle(orientation);
                }
            };
        }
        mEventListener.enable();
    }

    public void stopWatch() {
        if (mEventListener != null) {
            mEventListener.disable();
        }
    }

    public void destroy() {
        stopWatch();
        mEventListener = null;
        mListener = null;
    }

    //角度 -> 方向，中间角度返回 null
    static Orientation toOrientation(int angle) {
        // OrientationEventListener reports -1 when the device lies flat, so any negative angle
        // yields no orientation.
        if (angle < 0) {
            return null;
        }
        angle = angle % 360;
        // Angles 0–30 and 330–359 are portrait, 60–120 are reverse landscape and 240–300 are
        // forward landscape. The gaps between the bands, for example 45 or 200, return null, so
        // small wobbles near a boundary never flip the orientation.
        if (angle <= 30 || angle >= 330) {
            return Orientation.Port;
        }
        if (angle >= 60 && angle <= 120) {
            return Orientation.LandReverse;
        }
        if (angle >= 240 && angle <= 300) {
            return Orientation.LandForward;
        }
        return null;
    }

    //处理传感器角度，方向变化时通知
    void onAngle(int angle) {
        Orientation orientation = toOrientation(angle);
        // A null or unchanged orientation leaves the state alone. For example, 95 reported twice
        // notifies only once.
        if (orientation == null || orientation == mLastOrientation) {
            return;
        }
        Orientation last = mLastOrientation;
        // The state is updated even when no listener is set, so a listener attached later is not
        // told about stale changes.
        mLastOrientation = orientation;
        if (mListener == null) {
            return;
        }
        if (orientation == Orientation.Port) {
            // The flag says whether the previous orientation was not portrait. For example,
            // Port→LandForward calls changedToLandForwardScape(true), while
            // LandForward→LandReverse calls changedToLandReverseScape(false).
            mListener.changedToPortrait(last != Orientation.Port);
        } else if (orientation == Orientation.LandForward) {
            mListener.changedToLandForwardScape(last == Orientation.Port);
        } else {
            mListener.changedToLandReverseScape(last == Orientation.Port);
        }
    }
}
