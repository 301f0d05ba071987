/*
 * Abstract holder that pairs a request-typed context with a data value and a listener list. Null
 * listeners are ignored on add and remove, and the copy-on-write list can be iterated while
 * listeners change.
 */
package com.lorradex.context;

import com.lorradex.request.Request2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ContextHolder<T, F extends Request2> {
    public F context;
    public T data;
    public final List<ContextListener<?>> listeners = new CopyOnWriteArrayList<ContextListener<?>>();

    public final void removeListener(ContextListener<?> listener){
        if (listener == null) return;
        listeners.remove(listener);
    }

    public final F getContext(){
        return context;
    }

    public final void addListener(ContextListener<?> listener){
        if (listener == null) return;
        listeners.add(listener);
    }
}
