/*
 * Immutable carrier of the event name passed to each listener.
 */
package net.duohuo.core.eventbus;

/**
 * 事件
 */
public class Event {

    private final String name;

    public Event(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
