/*
 * Uses a new dispatcher rather than the singleton. It checks listener order,
 * stopImmediatePropagation, and what dispatchEventWith returns.
 */
package cn.norrovia.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The dispatch order by priority, the stop of propagation, and whether a listener took it. */
public class ULEventDispatcherTest {

    @Test
    public void highestPriorityFirstInAddOrderUntilStopped() {
        ULEventDispatcher dispatcher = new ULEventDispatcher();
        final StringBuilder calls = new StringBuilder();
        String[] names = {"low", "high", "mid1", "mid2"};
        // Listeners are added in the order low, high, mid1, mid2 with priorities -1, 5, 0, 0. The
        // expected order is therefore high, then mid1 before mid2 by add order, and low last.
        int[] priorities = {-1, 5, 0, 0};
        for (int i = 0; i < names.length; i++) {
            final String name = names[i];
            dispatcher.addEventListener("e", priorities[i], new ULEvent.EventCallBack() {
                @Override
                public void callEvent(ULEvent evt) {
                    calls.append(name).append(evt.data).append(' ');
                    if (name.equals("mid2")) {
                        evt.stopImmediatePropagation();
                    }
                }
            });
        }
        // mid2 stops propagation, so low never runs. true means some listener took the event.
        assertTrue(dispatcher.dispatchEventWith("e", 1));
        assertEquals("high1 mid11 mid21 ", calls.toString());
        assertFalse(dispatcher.dispatchEventWith("nobody", 1));
        // With the entry removed straight from eventsMap, "e" finds no listener and returns false,
        // just like an unknown name.
        dispatcher.eventsMap.remove("e");
        assertFalse(dispatcher.dispatchEventWith("e", 1));
    }
}
