/*
 * Handler bound to a given looper that forwards each non-null message to a weakly held listener.
 * The handler therefore does not keep the listener alive, and once the listener is collected,
 * messages are dropped.
 */
package com.lorradex.download4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorradex.meta.Metadata2;

import java.lang.ref.WeakReference;

@Metadata2(values = {0, 1, 224, 64})
public class WeakHandler extends Handler {
    public WeakReference<MessageListener> listenerRef;
    public interface MessageListener {
        void onMessage(Message message);
    }
    public WeakHandler(Looper looper, MessageListener messageListener) {
        super(looper);
        this.listenerRef = new WeakReference<>(messageListener);
    }
    @Override
    public void handleMessage(Message message) {
        MessageListener messageListener = this.listenerRef.get();
        if (messageListener != null && message != null) {
            messageListener.onMessage(message);
        }
    }
}
