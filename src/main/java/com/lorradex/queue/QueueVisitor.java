package com.lorradex.queue;

import com.lorradex.node.Node2;

import java.util.Deque;

/**
 * Callback invoked for a key together with its index and its nodes.
 */
public interface QueueVisitor {
    /**
     * @param key      the visited key
     * @param count    the index of this visit
     * @param requests the nodes for this key
     * @return a result code for the visited key
     */
    int visit(String key, int count, Deque<Node2> requests);
}
