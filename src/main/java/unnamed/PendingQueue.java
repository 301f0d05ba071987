/*
 * First-in first-out holder backed by a LinkedList: push appends at the tail, and pop removes from
 * the head, returning null when the queue is empty.
 */
package unnamed;

import java.util.LinkedList;

public class PendingQueue {
    public final boolean dropOldest;
    public final int sizeLimit;
    public final LinkedList items;
    public int bytesUsed;

    public PendingQueue(int armSize, int sizeLimit, int bytesUsed, boolean dropOldest) {
        // The constructor checks that armSize is positive and that sizeLimit and bytesUsed are
        // non-negative before storing the other values.
        Preconditions3.checkState(armSize > 0);
        Preconditions3.checkState(sizeLimit >= 0);
        Preconditions3.checkState(bytesUsed >= 0);
        this.sizeLimit = sizeLimit;
        this.items = new LinkedList<>();
        this.bytesUsed = bytesUsed;
        this.dropOldest = dropOldest;
    }

    public void push(Object o) {
        items.add(o);
    }

    public Object pop() {
        return items.poll();
    }
}
