/*
 * Android Handler that passes each received message to a callback held only through a weak
 * reference, so the handler does not keep the callback alive. Once the callback is collected, or
 * when none was given, messages are dropped.
 */
package com.lorradex.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorradex.bridge7.ExecutorProvider;
import com.lorradex.meta.Metadata2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

@Metadata2({0, 1, 316, 93})
public class ListenerHandler extends Handler {
    public WeakReference<ExecutorProvider.MessageCallback> listenerRef;

    public ListenerHandler(ExecutorProvider.MessageCallback listener) {
        super(prepareLooper());
        if (listener != null) {
            listenerRef = new WeakReference<>(listener);
        }
    }

    // Creates a looper for the current thread when it has none. Messages are dispatched only once
    // Looper.loop runs on that thread.
    private static Looper prepareLooper() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        return Looper.myLooper();
    }

    @Override
    public void handleMessage(Message message) {
        Reference ref = listenerRef;
        if (ref != null) {
            ExecutorProvider.MessageCallback listener = (ExecutorProvider.MessageCallback) ref.get();
            if (listener != null && message != null) {
                listener.onMessage(message);
            }
        }
    }

    public ListenerHandler(Looper looper, ExecutorProvider.MessageCallback listener) {
        super(looper);
        if (listener != null) {
            listenerRef = new WeakReference<>(listener);
        }
    }
}
