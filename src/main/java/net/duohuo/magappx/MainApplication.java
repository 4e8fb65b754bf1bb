/*
 * Runs once per process before any Activity; Ioc is set first, which also clears its cached
 * instances.
 */
package net.duohuo.magappx;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import net.duohuo.core.ioc.Ioc;

/**
 * 应用入口：初始化图片库，并把应用 Context 交给 Ioc（SiteConfig 用它读配置文件）
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Ioc.initApplication(this);
        Fresco.initialize(this);
    }
}
