/*
 * Implements ListenerRegistry over an executor and a pending deque, with both methods synchronized
 * on the instance. addListener hands each callback straight to the executor instead of queueing
 * it, and remove drops the first equal entry from pending.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialTaskQueue implements ListenerRegistry {
    public final Executor executor;
    public final ArrayDeque pending;

    public SerialTaskQueue(Executor executor) {
        // A null executor throws NullPointerException here rather than on first use.
        if (executor == null) throw null;
        this.executor = executor;
        this.pending = new ArrayDeque();
    }

    @Override
    public final synchronized void addListener(Runnable callback) {
        // The callback runs on the executor at once and is never stored in pending.
        this.executor.execute(callback);
    }

    @Override
    public final synchronized void remove(Runnable target) {
        // A null target throws NullPointerException.
        if (target == null) throw null;
        this.pending.remove(target);
    }
}
