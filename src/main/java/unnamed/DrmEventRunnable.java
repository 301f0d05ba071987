/*
 * Runnable that lets one class stand for three DRM event deliveries: the type byte fixed at
 * construction selects which static EventDispatcher method run() calls with the stored dispatcher
 * and listener.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class DrmEventRunnable implements Runnable {
    public final byte type;
    public final DrmSessionEventListener eventListener;
    public final DrmSessionEventListener.EventDispatcher eventDispatcher;

    public DrmEventRunnable(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, byte b) {
        this.type = b;
        this.eventDispatcher = eventDispatcher;
        this.eventListener = drmSessionEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DrmSessionEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
        DrmSessionEventListener drmSessionEventListener = this.eventListener;
        // Types 0 and 1 have their own call; every other value, not only 2, takes the default
        // branch.
        switch (this.type) {
            case 0:
                DrmSessionEventListener.EventDispatcher.e(eventDispatcher, drmSessionEventListener);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.a(eventDispatcher, drmSessionEventListener);
                return;
            default:
                DrmSessionEventListener.EventDispatcher.b(eventDispatcher, drmSessionEventListener);
                return;
        }
    }
}
