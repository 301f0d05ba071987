/*
 * A Handler that forwards each message to a listener held only weakly, so pending messages do not
 * keep the listener alive. Once the listener is collected, messages are dropped.
 */
package com.talnobex.ixvovo.openadsdk.interaction.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public final WeakReference<MessageListener> ownerRef;

    public WeakHandler(MessageListener owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    public interface MessageListener {
        void handleMessage(Message msg);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener owner = this.ownerRef.get();
        if (owner != null) {
            owner.handleMessage(msg);
        }
    }
}
