/*
 * Wraps java.util.Timer so one TimerTask can be run repeatedly and started again after a stop.
 * start runs the task at once and then every period ms on the timer's thread.
 */
package com.sc.qianlian.tumi.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a TimerTask every period milliseconds from start until stop.
 */
public class MyTimeTask {
    private Timer timer;
    private TimerTask task;
    private long period;

    public MyTimeTask(int period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        // start does nothing while a timer is running; after stop it builds a new Timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The given task is run from a fresh wrapper rather than scheduled itself. A
                    // TimerTask can be scheduled only once, so this lets the same task run again
                    // after stop and start.
                    task.run();
                }
            }, 0, period);
        }
    }

    public void stop() {
        if (timer != null) {
            // cancel drops all later runs, but a run already in progress finishes. Clearing the
            // field lets the next start create a timer.
            timer.cancel();
            timer = null;
        }
    }
}
