/*
 * Creates one new thread per task with priority 1, which equals Thread.MIN_PRIORITY, and leaves
 * all other thread settings at their defaults.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class LowPriorityThreadFactory implements ThreadFactory {
    public LowPriorityThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread tread = new Thread(r);
        tread.setPriority(1);
        return tread;
    }
}
