/*
 * Contract in three calls: inject with a Context, then injectEvent and unInjectEvent as a pair on
 * the same target.
 */
package net.duohuo.core;

import android.content.Context;

/**
 * 注入代理：由编译期生成的 &lt;类名&gt;$$Proxy 实现，给页面填入参数并挂上事件
 */
public interface IProxy<T> {

    void inject(Context context, T t);

    void injectEvent(T t);

    void unInjectEvent(T t);
}
