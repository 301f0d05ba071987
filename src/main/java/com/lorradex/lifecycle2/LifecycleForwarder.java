/*
 * Turns visibility events into SparseArray messages for a Function: onStarted sends value 1 and
 * onStopped sends value 0, both under key -99999987. The handler's return value is ignored, and
 * with a null handler the events are dropped.
 */
package com.lorradex.lifecycle2;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 1348, 32})
public class LifecycleForwarder implements ActivityTracker.VisibilityListener{
    public Function<SparseArray<Object>, Object> handler;

    // 前后台事件转发器
    public LifecycleForwarder(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler;
    }

    @Override
    public void onStarted() {
        SparseArray array = new SparseArray();
        array.put(-99999987, 1);
        if (handler != null) handler.apply(array);
    }

    @Override
    public void onStopped() {
        SparseArray array = new SparseArray();
        array.put(-99999987, 0);
        if (handler != null) handler.apply(array);
    }
}
