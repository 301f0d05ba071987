/*
 * Presents a Node as a ResultHolder, converting on every call. Each list getter builds a new
 * LinkedList, wrapping each child, item or entry of the node in ElementWrapper or EntryWrapper, so
 * adding to or removing from a returned list leaves the node's lists untouched. A null node gives
 * empty lists, false from isValid, no action from release, and head and tail wrappers around null.
 */
package com.lorradex.tree;

import com.lorradex.core.CoreElement;
import com.lorradex.core.CoreEntry;
import com.lorradex.meta.Metadata2;
import com.lorradex.model.Element;
import com.lorradex.model.Entry;
import com.lorradex.model.ResultHolder;
import com.lorradex.nodes.Node;
import com.lorradex.wrappers.ElementWrapper;
import com.lorradex.wrappers.EntryWrapper;

import java.util.LinkedList;
import java.util.List;

@Metadata2(data = {0, 1, 637, 17})
public class NodeAdapter extends ResultHolder {

    public NodeAdapter(Node node) {
        this.node = node;
    }

    // Public and possibly null, so each method checks it on every call.
    public Node node;

    @Override
    public List<Element> getChildren() {
        if (node != null) {
            LinkedList<Element> ll = new LinkedList<>();
            // The node's list is fetched again on each pass, and every child must be a CoreElement
            // or the cast throws ClassCastException.
            for (int i = 0; i < node.getChildren().size(); i++) {
                ll.add(new ElementWrapper((CoreElement) node.getChildren().get(i)));
            }
            return ll;
        }
        return new LinkedList<>();
    }

    @Override
    public void release() {
        if (node != null) {
            node.release();
        }
    }

    @Override
    public Element getHead() {
        if (node != null) {
            return new ElementWrapper(node.getHead());
        } else {
            return new ElementWrapper(null);
        }
    }

    @Override
    public boolean isValid() {
        if (node != null) {
            return node.isValid();
        } else {
            return false;
        }
    }

    @Override
    public List<Entry> getEntries() {
        if (node != null) {
            LinkedList<Entry> ll = new LinkedList<>();
            for (int i = 0; i < node.getEntries().size(); i++) {
                // Every entry must be a CoreEntry for this cast.
                ll.add(new EntryWrapper((CoreEntry) node.getEntries().get(i)));
            }
            return ll;
        }
        return new LinkedList<>();
    }

    @Override
    public Element getTail() {
        if (node != null) {
            return new ElementWrapper(node.getTail());
        } else {
            return new ElementWrapper(null);
        }
    }

    @Override
    public List<Element> getItems() {
        if (node != null) {
            LinkedList<Element> ll = new LinkedList<>();
            for (int i = 0; i < node.getItems().size(); i++) {
                ll.add(new ElementWrapper((CoreElement) node.getItems().get(i)));
            }
            return ll;
        }
        return new LinkedList<>();
    }
}
