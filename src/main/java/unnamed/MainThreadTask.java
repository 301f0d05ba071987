package unnamed;

/**
 * The runnable that is posted to the main thread for a caller's runnable; it runs that runnable.
 */
public final class MainThreadTask implements Runnable {
    public final Runnable runnable;

    public MainThreadTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }
}
