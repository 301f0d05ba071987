// Stand-in for the download library's prioritised task wrapper (not served by any registry; the library copy's
// DownloadRejectedExecutionHandler unwraps it here): a task with the priority the pool orders it by.
package com.talnobex.okserver.task;

public class PriorityRunnable implements Runnable {
    public final int priority;
    public final Runnable obj;

    public PriorityRunnable(int priority, Runnable obj) {
        this.priority = priority;
        this.obj = obj;
    }

    @Override
    public void run() {
        obj.run();
    }
}
