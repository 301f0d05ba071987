/*
 * Holds a linked chain of runnable and executor pairs, starting at head, plus an executed flag. A
 * static helper hands one runnable to its executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Level;

public final class ExecutionQueue {
    public static final DeferredLogger logger = new DeferredLogger(ExecutionQueue.class);
    public ExecutionNode head;
    public boolean executed;

    public static void execute(Runnable runnable, Executor executor) {
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            // Exceptions from the executor, such as a rejection, are logged at SEVERE and
            // swallowed, so a failed submission never reaches the caller.
            logger.getLogger().log(Level.SEVERE, "RuntimeException while executing runnable " + runnable + " with executor " + executor, e);
        }
    }

    /**
     * Singly linked node. The constructor takes the following node, so a new node can be pushed in
     * front of an existing chain.
     */
    public static final class ExecutionNode {
        public final Runnable runnable;
        public final Executor executor;
        public ExecutionNode next;

        public ExecutionNode(Runnable runnable, Executor executor, ExecutionNode executionNode) {
            this.runnable = runnable;
            this.executor = executor;
            this.next = executionNode;
        }
    }
}
