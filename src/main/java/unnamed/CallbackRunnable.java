/*
 * Adapts a feed ad holder to Runnable so its dispatch can be posted and run later, once per run.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
    public final DataSources.FeedAdHolder callback;

    public CallbackRunnable(DataSources.FeedAdHolder callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.dispatch();
    }
}
