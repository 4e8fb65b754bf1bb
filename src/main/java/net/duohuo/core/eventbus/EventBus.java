/*
 * Keeps listeners per event name, keyed by tag in registration order, and delivers every fire on
 * the main thread. The listener list is copied under the lock, so listeners may register or
 * unregister during a delivery without changing who receives the current fire.
 */
package net.duohuo.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件总线：同一事件下每个 tag 一个监听，后注册的替换先注册的
 */
public class EventBus {

    private final Map<String, Map<String, OnEventListener>> listeners = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void registerListener(String event, String tag, OnEventListener listener) {
        Map<String, OnEventListener> map = listeners.get(event);
        if (map == null) {
            map = new LinkedHashMap<>();
            listeners.put(event, map);
        }
        // A second put with the same tag replaces the listener but keeps its original place in the
        // order.
        map.put(tag, listener);
    }

    public synchronized void unregisterListener(String event, String tag) {
        Map<String, OnEventListener> map = listeners.get(event);
        if (map != null) {
            map.remove(tag);
        }
    }

    public void fireEvent(String name) {
        final Event event = new Event(name);
        final List<OnEventListener> targets;
        // Only the snapshot is taken under the lock; listeners run outside it.
        synchronized (this) {
            Map<String, OnEventListener> map = listeners.get(name);
            targets = map == null ? new ArrayList<OnEventListener>() : new ArrayList<>(map.values());
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                for (OnEventListener listener : targets) {
                    listener.doInUI(event);
                }
            }
        };
        // On the main thread listeners run at once, inside fireEvent; other threads post the run,
        // so delivery happens later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            handler.post(run);
        }
    }
}
