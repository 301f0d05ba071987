/*
 * Adapts a media3 HandlerWrapper to the Executor interface: execute posts each runnable to the
 * wrapped handler, so tasks run on that handler's thread rather than on the caller's, whatever the
 * type byte.
 */
package unnamed;

import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final HandlerWrapper handler;
    public final byte type;

    public HandlerExecutor(HandlerWrapper handlerWrapper, byte b) {
        this.type = b;
        this.handler = handlerWrapper;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.type) {
            case 0:
                this.handler.post(runnable);
                return;
            default:
                this.handler.post(runnable);
                return;
        }
    }
}
