/*
 * Checks EventBus under Robolectric. It allows one listener per event and tag, and a later
 * registration under the same tag replaces the earlier one. Firing an event with no listeners does
 * nothing, and unregistering a tag removes only that tag's listener.
 */
package net.duohuo.core.eventbus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void oneListenerPerTagUntilUnregistered() {
        EventBus bus = new EventBus();
        List<String> heard = new ArrayList<>();
        bus.registerListener("isInterceptBack", "A", listener(heard, "first"));
        // Same event and tag A again, so the first listener is replaced and never heard.
        bus.registerListener("isInterceptBack", "A", listener(heard, "A"));
        bus.registerListener("isInterceptBack", "B", listener(heard, "B"));
        bus.fireEvent("isInterceptBack");
        // No listener is registered for other, so heard stays at A and B.
        bus.fireEvent("other");
        assertEquals("[A, B]", heard.toString());
        bus.unregisterListener("isInterceptBack", "A");
        bus.fireEvent("isInterceptBack");
        assertEquals("[A, B, B]", heard.toString());
    }

    private OnEventListener listener(List<String> heard, String name) {
        return new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                heard.add(name);
                return super.doInUI(event);
            }
        };
    }
}
