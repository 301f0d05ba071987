/*
 * Chains functions so that each step's result becomes the next step's parameter, and each step
 * picks its thread by mode. of creates the head with an explicit parameter. then and thenWithMode
 * append a step and link previous and next both ways. startChain walks back to the head and runs
 * it. run reposts itself to the thread its mode needs, applies the function, then calls the next
 * step's run, which may move threads again.
 */
package com.lorradex.download4;

import com.lorradex.executor.BackgroundExecutor;
import com.lorradex.executor.MainThreadExecutor;
import com.lorradex.meta.Metadata2;

import java.lang.ref.SoftReference;

@Metadata2(values = {0, 1, 224, 21})
public class ChainedTask<P, R> implements Runnable {
    public int mode;
    // Held softly: if the function has been collected, run stops at this step and no later step
    // runs.
    public SoftReference<TaskFunction<P, R>> callbackRef;
    public P param;
    public ChainedTask<R, ?> next;
    public ChainedTask<?, P> previous;
    public R result;
    public interface TaskFunction<PARAM, RESULT> {
        RESULT apply(PARAM param);
    }
    private ChainedTask(int i, TaskFunction<P, R> taskFunction, P p) {
        this.mode = i;
        this.callbackRef = new SoftReference<>(taskFunction);
        this.param = p;
    }
    private R getResult() {
        return this.result;
    }
    public void startChain() {
        ChainedTask<?, P> previousTask = this.previous;
        if (previousTask != null) {
            previousTask.startChain();
        } else {
            run();
        }
    }
    @Override
    public void run() {
        // Mode 0 runs on the main thread, modes 1 and 2 on background executors
        if (this.mode == 0 && !Logger3.isMainThread()) {
            MainThreadExecutor.getInstance().getHandler().post(this);
        } else if (this.mode == 1 && Logger3.isMainThread()) {
            BackgroundExecutor.getInstance().execute(this);
        } else if (this.mode == 2 && Logger3.isMainThread()) {
            BackgroundExecutor.getInstance().executeParallel(this);
        } else {
            // Any mode other than 0, 1 or 2, or a mode whose thread already matches, reaches here
            // on the current thread. A null parameter is filled from the previous step's result,
            // so a step after one that returned null also receives null.
            if (this.param == null) {
                ChainedTask<?, P> previousTask = this.previous;
                if (previousTask != null) {
                    this.param = previousTask.getResult();
                }
            }
            TaskFunction<P, R> taskFunction = this.callbackRef.get();
            if (taskFunction != null) {
                this.result = taskFunction.apply(this.param);
                ChainedTask<R, ?> nextTask = this.next;
                if (nextTask != null) {
                    // Runs on the thread that just finished. For example, of(f, x).then(g) started
                    // on the main thread runs f through executeParallel; g then sees mode 0 off
                    // the main thread and posts itself to the main handler.
                    nextTask.run();
                }
            }
        }
    }
    // Replaces any earlier successor, but that earlier step still points back here through
    // previous.
    public <NR> ChainedTask<R, NR> thenWithMode(int i, TaskFunction<R, NR> taskFunction) {
        ChainedTask<R, NR> nextTask = new ChainedTask<>(i, taskFunction, null);
        this.next = nextTask;
        nextTask.previous = this;
        return nextTask;
    }
    public <NR> ChainedTask<R, NR> then(TaskFunction<R, NR> taskFunction) {
        return thenWithMode(0, taskFunction);
    }
    public static <P, R> ChainedTask<P, R> of(TaskFunction<P, R> taskFunction, P p) {
        return new ChainedTask<>(2, taskFunction, p);
    }
}
