/*
 * Default does nothing and returns false; EventBus ignores the returned value.
 */
package net.duohuo.core.eventbus;

/**
 * 事件监听：doInUI 在主线程执行，返回是否已处理
 */
public abstract class OnEventListener {

    public boolean doInUI(Event event) {
        return false;
    }
}
