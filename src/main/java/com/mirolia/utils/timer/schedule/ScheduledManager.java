/*
 * A lazily created singleton wraps one java.util.Timer and a map from name to task. All jobs run
 * one after another on the timer's single thread, so a slow job delays the ones after it.
 */
package com.mirolia.utils.timer.schedule;

import com.mirolia.utils.timer.trigger.Trigger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs each scheduled trigger's job once at its start time; a trigger is cancelled by name.
 */
public class ScheduledManager {
    private static ScheduledManager instance = null;
    /**
     * The timer runs on a daemon thread, so it never keeps the process alive.
     */
    private final Timer timer = new Timer("ScheduledManager", true);
    private final Map<String, TimerTask> tasks = new HashMap<String, TimerTask>();

    public static synchronized ScheduledManager getInstance() {
        if (instance == null) {
            instance = new ScheduledManager();
        }
        return instance;
    }

    public synchronized void schedule(final Trigger trigger) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                trigger.getJob().execute(trigger);
            }
        };
        // A second trigger with the same name replaces the map entry, so cancel then reaches only
        // the newest task.
        tasks.put(trigger.getName(), task);
        // A start time that has already passed runs the task at once.
        timer.schedule(task, trigger.getStartTime());
    }

    public synchronized void cancel(String name) {
        TimerTask task = tasks.remove(name);
        if (task != null) {
            task.cancel();
        }
    }
}
