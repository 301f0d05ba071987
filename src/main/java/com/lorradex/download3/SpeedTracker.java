/*
 * Keeps a short linked history of cumulative byte counts with timestamps and estimates transfer
 * speed from it. addSample appends a sample or merges it into the newest node. getSpeed finds the
 * sample nearest an earlier time and divides the bytes gained since then by the elapsed time. Both
 * methods lock the instance, and once ten nodes exist, new nodes are reused from the oldest end.
 */
package com.lorradex.download3;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 997, 20})
public class SpeedTracker {
    @Metadata2(value = {0, 1, 997, 177})
    private static class Node2 {
        public long time;
        public long bytes;
        public Node2 prev;
        public Node2 next;
    }

    public long getSpeed(long time, long now) {
        synchronized (this) {
            if (tail == null) return -1;

            final Node2 source = findNode(time);
            if (source == null) return -1;

            long spendTime = now - source.time;
            long spendByte = tail.bytes - source.bytes;
            // Gives bytes per time unit; for example, a gain of 5000 bytes over 1000 units gives
            // 5. No byte growth, or no elapsed time, gives -1.
            return (spendByte < 0 || spendTime <= 0) ? -1 : spendByte / spendTime;
        }
    }

    public boolean addSample(long bytes, long time) {
        synchronized (this) {
            // Samples must not go backwards in bytes or in time; a sample that does is rejected
            // with false.
            if (tail != null &&
                        (bytes < tail.bytes ||
                                 time < tail.time)) {
                return false;
            }

            // The newest node is overwritten unless the node before it is at least 1000 units
            // older. For example, with nodes at 0 and 500, a sample at 900 replaces 500, but a
            // sample at 1100 is appended.
            if (tail == null || tail.prev == null || (time - tail.prev.time) >= 1000) {
                final Node2 obtainNode = obtainNode();
                obtainNode.bytes = bytes;
                obtainNode.time = time;
                if (tail != null) {
                    obtainNode.prev = tail;
                    tail.next = obtainNode;
                } else {
                    // The first node becomes the head from which nodes are later reused.
                    recycled = obtainNode;
                }
                tail = obtainNode;
            } else {
                // 上一个的1s内的节点，直接更新上一个即可
                tail.bytes = bytes;
                tail.time = time;
            }
            return true;
        }
    }

    private Node2 tail;
    private int size;
    private int maxSize = 10;

    private Node2 obtainNode() {
        // Once size reaches maxSize, the head node is unlinked and handed back for reuse, and the
        // next node becomes the head.
        if (size >= maxSize && recycled != null) {
            // 回收一个
            final Node2 obtainNode = recycled;
            recycled = obtainNode.next;
            obtainNode.next = null;
            // 新晋recycled是头部
            if (recycled != null) recycled.prev = null;
            return obtainNode;
        }

        ++size;
        return new Node2();
    }

    // Walks back from the newest node. For nodes at 0, 1000 and 2000 and time 1200, node 1000 wins
    // because it is 200 away against 800. When the nearer node lies after time, it returns the
    // oldest node that is still newer than time. It returns null if the newest node is already at
    // or before time.
    private Node2 findNode(long time) {
        Node2 n = tail;
        Node2 bestNode = null;
        while (n != null) {
            if (n.time <= time) {
                if (bestNode != null && n != bestNode && (time - n.time < bestNode.time - time)) {
                    return n;
                }
                break;
            } else {
                // 向前
                bestNode = n;
                n = n.prev;
            }
        }
        return bestNode;
    }

    private Node2 recycled;
}
