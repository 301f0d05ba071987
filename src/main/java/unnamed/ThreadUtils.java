package unnamed;

import android.os.HandlerThread;

/**
 * Creates and releases the named looper threads that ThreadManager posts its work to.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /**
     * A started looper thread; its looper is ready as soon as create returns.
     */
    public static final class ThreadControl extends HandlerThread {
        public ThreadControl(String name) {
            super(name);
        }
    }

    public static ThreadControl create(String name) {
        ThreadControl control = new ThreadControl(name);
        control.start();
        return control;
    }

    /**
     * Lets the looper finish the messages already due and then ends the thread; null is ignored.
     */
    public static void release(ThreadControl control) {
        if (control != null) {
            control.quitSafely();
        }
    }
}
