/*
 * Process-wide registry that lazily creates and caches one instance per class through its
 * no-argument constructor, and holds the application Context set at startup.
 */
package net.duohuo.core.ioc;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 简单的单例容器：每个类一个共享实例，用无参构造创建
 */
public class Ioc {

    private static final Map<Class, Object> instances = new HashMap<>();

    private static Context application;

    public static void initApplication(Context context) {
        application = context.getApplicationContext();
        // Dropping cached instances means objects made before init are built again on the next
        // get.
        instances.clear();
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static synchronized <T> T get(Class<T> clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                // The class needs an accessible no-argument constructor; any failure becomes
                // IllegalStateException.
                instance = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("can not create " + clazz.getName(), e);
            }
            instances.put(clazz, instance);
        }
        return (T) instance;
    }
}
