/*
 * Holds int-keyed buckets of objects in a SparseArray alongside a doubly linked list of
 * LinkedEntry nodes, whose ends are head and tail. remove unlinks one node and keeps head and tail
 * correct; it leaves the entries map unchanged.
 */
package unnamed;

import android.util.SparseArray;

import java.util.LinkedList;

/**
 * 池本地缓存.
 */

public class PoolBuckets {
    /*
     * Ends of the doubly linked list of entries.
     */
    public LinkedEntry head = null;
    public LinkedEntry tail = null;
    /*
     * Buckets keyed by int.
     */
    public final SparseArray<LinkedList<Object>> entries = new SparseArray<>();

    /**
     * Node of the doubly linked list.
     */
    public static class LinkedEntry {

        public final int key;
        public final LinkedList<Object> list;
        public LinkedEntry prev;
        public LinkedEntry next;

        /**
         * The private constructor can link a node as it is created; the public one always makes a
         * detached node.
         */
        private LinkedEntry(
                LinkedEntry prev,
                int key,
                LinkedList<Object> list,
                LinkedEntry next
        ) {
            this.prev = prev;
            this.key = key;
            this.list = list;
            this.next = next;
        }

        public LinkedEntry(LinkedList<Object> list, int key) {
            this(null, key, list, null);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("LinkedEntry(key: ").append(this.key).append(")");
            return sb.toString();
        }

    }

    /**
     * 移除某个实例.
     *
     * @param entry 元素位置
     */
    public synchronized void remove(LinkedEntry entry) {
        // Example with A <-> B <-> C: removing B links A to C, removing A makes B the head, and
        // removing the only node leaves head and tail null.
        LinkedEntry prev = entry.prev;
        LinkedEntry next = entry.next;
        if (prev != null) {
            prev.next = next;
        }

        if (next != null) {
            next.prev = prev;
        }

        entry.prev = null;
        entry.next = null;
        if (entry == this.head) {
            this.head = next;
        }

        if (entry == this.tail) {
            this.tail = prev;
        }
    }

}
