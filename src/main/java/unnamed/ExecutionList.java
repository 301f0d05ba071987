package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The listeners of a future with their executors, kept as a linked list from head until the future
 * is done; the future's own code adds to it and drains it.
 */
public final class ExecutionList {
    private static final Logger log = Logger.getLogger(ExecutionList.class.getName());

    public ExecutionNode head;
    public boolean executed;

    /**
     * Hands runnable to executor; a RuntimeException from the executor is logged, so one failing
     * listener does not stop the others.
     */
    public static void execute(Runnable runnable, Executor executor) {
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            log.log(Level.SEVERE, "RuntimeException while executing runnable " + runnable + " with executor " + executor, e);
        }
    }

    public static final class ExecutionNode {
        public final Runnable runnable;
        public final Executor executor;
        public ExecutionNode next;

        public ExecutionNode(Runnable runnable, Executor executor, ExecutionNode next) {
            this.runnable = runnable;
            this.executor = executor;
            this.next = next;
        }
    }
}
