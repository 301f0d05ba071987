/*
 * Lazily created singleton that owns one background HandlerThread and posts work to it. The thread
 * and its Handler are built under the lock on the first start or post. start throws
 * IllegalStateException while openCount is zero or less.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class CameraThread {
    public static CameraThread instance;
    public Handler handler;
    public HandlerThread handlerThread;
    public final Object lock = new Object();
    public int openCount = 0;

    private CameraThread() {
    }

    public final void start() {
        synchronized (this.lock) {
            if (this.handler == null) {
                int i = this.openCount;
                if (i <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }
                this.handlerThread = new HandlerThread("CameraThread");
                this.handlerThread.start();
                this.handler = new Handler(this.handlerThread.getLooper());
            }
        }
    }

    public static CameraThread getInstance() {
        CameraThread cameraThread = instance;
        if (cameraThread == null) {
            cameraThread = new CameraThread();
            instance = cameraThread;
        }
        return cameraThread;
    }

    public final void post(Runnable runnable) {
        synchronized (this.lock) {
            // Calling start while already holding the lock is allowed, because Java monitors are
            // re-entrant. It creates the handler only on first use.
            start();
            this.handler.post(runnable);
        }
    }
}
