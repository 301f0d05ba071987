/*
 * A FutureTask that also holds a list of listener and executor pairs, which run once the task
 * finishes. addListener queues pairs until done marks the list as executed; after that, new
 * listeners run at once. The executed flag and the list head are read and changed only under the
 * list's lock, so a listener added while the task completes is neither lost nor run twice.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ListenableFutureTask extends FutureTask implements FutureSource {
    public final ExecutionList listeners = new ExecutionList();

    public ListenableFutureTask(Callable<Object> callable) {
        super(callable);
    }

    public ListenableFutureTask(Runnable runnable, Object obj) {
        super(runnable, obj);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        ExecutionList executionList = this.listeners;
        // A null executor is rejected here, before the lock is taken.
        Preconditions2.checkNotNull(executor, "Executor was null.");
        synchronized (executionList) {
            if (!executionList.executed) {
                executionList.head = new ExecutionList.ExecutionNode(runnable, executor, executionList.head);
                // New nodes are pushed at the head, so the pending list is held newest first until
                // done reverses it.
                return;
            }
        }
        // Runs outside the lock, so registration by other threads is not held up while the
        // listener is handed to its executor.
        ExecutionList.execute(runnable, executor);
    }

    /**
     * FutureTask calls this when the task completes, whether normally, with an exception or by
     * cancellation. If the flag is already set, this returns without running anything.
     */
    @Override // java.util.concurrent.FutureTask
    public final void done() {
        ExecutionList.ExecutionNode executionNode;
        ExecutionList.ExecutionNode executionNode2 = null;
        ExecutionList executionList = this.listeners;
        synchronized (executionList) {
            if (!executionList.executed) {
                executionList.executed = true;
                executionNode = executionList.head;
                executionList.head = null;
                // Reverse the pending nodes so listeners run in the order they were added
                while (executionNode != null) {
                    ExecutionList.ExecutionNode executionNode3 = executionNode.next;
                    executionNode.next = executionNode2;
                    executionNode2 = executionNode;
                    executionNode = executionNode3;
                }
            } else {
                return;
            }
        }
        // Listeners run after the lock is released, from the reversed chain detached from the
        // shared list.
        while (executionNode2 != null) {
            ExecutionList.execute(executionNode2.runnable, executionNode2.executor);
            executionNode2 = executionNode2.next;
        }
    }

    @Override // java.util.concurrent.FutureTask, java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // A timeout whose nanosecond value exceeds the cap is passed on as exactly the cap in
        // nanoseconds; smaller timeouts pass through in their own unit.
        long nanos = timeUnit.toNanos(j);
        if (nanos <= 2147483647999999999L) {
            return super.get(j, timeUnit);
        }
        return super.get(Math.min(nanos, 2147483647999999999L), TimeUnit.NANOSECONDS);
    }
}
