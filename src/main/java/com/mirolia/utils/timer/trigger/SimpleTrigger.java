/*
 * A concrete Trigger with nothing added, which ScheduledManager runs a single time.
 */
package com.mirolia.utils.timer.trigger;

import com.mirolia.utils.timer.schedule.Job;

import java.util.Date;

// 在指定时间执行一次
public class SimpleTrigger extends Trigger {
    public SimpleTrigger(String name, Date startTime, Job job) {
        super(name, startTime, job);
    }
}
