/*
 * Holds the name, start Date and job that ScheduledManager reads when it schedules a trigger; the
 * name is the key that cancel uses.
 */
package com.mirolia.utils.timer.trigger;

import com.mirolia.utils.timer.schedule.Job;

import java.util.Date;

/**
 * A named job and the time it runs at.
 */
public abstract class Trigger {
    private final String name;
    /**
     * The Date is stored as given, not copied, so changing that Date object later changes when a
     * later schedule call runs the job.
     */
    private final Date startTime;
    private final Job job;

    protected Trigger(String name, Date startTime, Job job) {
        this.name = name;
        this.startTime = startTime;
        this.job = job;
    }

    public String getName() {
        return name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Job getJob() {
        return job;
    }
}
