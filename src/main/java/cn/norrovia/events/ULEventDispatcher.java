/*
 * Process-wide registry of callbacks by event name. Adding keeps each list sorted highest priority
 * first. Dispatch runs a snapshot of the list outside the lock and stops when a callback calls
 * stopImmediatePropagation.
 */
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners by event name; a dispatch calls them from the highest priority down, in the order
 * they were added within one priority, until one stops the event.
 */
public class ULEventDispatcher {
    private static ULEventDispatcher instance = null;

    /**
     * Public, and cleared directly by loadModules.
     */
    public final Map<String, List<Listener>> eventsMap = new HashMap<String, List<Listener>>();

    public static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }

    public static synchronized ULEventDispatcher getInstance() {
        if (instance == null) {
            instance = new ULEventDispatcher();
        }
        return instance;
    }

    public synchronized void addEventListener(String name, int priority, ULEvent.EventCallBack callBack) {
        List<Listener> listeners = eventsMap.get(name);
        if (listeners == null) {
            listeners = new ArrayList<Listener>();
            eventsMap.put(name, listeners);
        }
        int index = 0;
        // Goes after every listener of equal or higher priority: adding 5, 1, 5 gives the order 5,
        // 5, 1, with the first 5 ahead.
        while (index < listeners.size() && listeners.get(index).priority >= priority) {
            index++;
        }
        listeners.add(index, new Listener(priority, callBack));
    }

    // 返回是否有监听者接收了该事件
    public boolean dispatchEventWith(String name, Object data) {
        List<Listener> listeners;
        synchronized (this) {
            listeners = eventsMap.get(name);
            if (listeners == null || listeners.isEmpty()) {
                return false;
            }
            // A copy, so callbacks can add listeners mid-dispatch; those added first run on the
            // next dispatch.
            listeners = new ArrayList<Listener>(listeners);
        }
        ULEvent event = new ULEvent(data);
        for (Listener listener : listeners) {
            listener.callBack.callEvent(event);
            if (event.stopped) {
                break;
            }
        }
        // True even if the event was stopped or ignored; only an absent or empty list gives false,
        // which is how onGameCommand tells a taken command.
        return true;
    }
}
