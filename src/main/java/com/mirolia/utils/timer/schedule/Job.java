/*
 * The work ScheduledManager runs when a trigger fires; the trigger is passed to it, so one job can
 * serve many triggers.
 */
package com.mirolia.utils.timer.schedule;

import com.mirolia.utils.timer.trigger.Trigger;

public interface Job {
    void execute(Trigger trigger);
}
