package unnamed;

import com.facebook.datasource.AbstractDataSource;

import java.util.concurrent.CountDownLatch;

/**
 * Utility methods for dealing with DataSource.
 */
public class DataSourceBlocker {

    private DataSourceBlocker() {
    }

    /**
     * Returns a data source that is already failed with the throwable, so subscribers see the
     * failure at once.
     */
    public static ImageLoadCallback immediateFailure(
        Throwable throwable) {
        ImageLoadCallback dataSource = ImageLoadCallback.create();
        dataSource.onError(throwable, null);
        return dataSource;
    }

    /**
     * Waits for the DataSource to finish and returns its value. This is meant for providing a
     * synchronous API, and should be avoided in asynchronous APIs. A failure reported by the
     * DataSource is rethrown as is.
     */
    public static Object await(AbstractDataSource dataSource) throws InterruptedException {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final ResultHolder resultHolder = new ResultHolder();
        final ResultHolder errorHolder = new ResultHolder();

        // The direct executor runs the callback on the thread that completes the source, which
        // lets the latch be released even while this thread waits.
        dataSource.subscribe(
            new DataSourceSubscriber2(resultHolder, countDownLatch, errorHolder),
            new DirectExecutor());
        // Blocks the calling thread until the subscriber counts down; never call this on the main
        // thread.
        countDownLatch.await();

        // An error takes priority over any value that was also stored.
        if (errorHolder.value != null) {
            throw DataSourceBlocker.<RuntimeException>sneakyThrow((Throwable) errorHolder.value);
        }
        return resultHolder.value;
    }

    // Rethrows the given throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class ResultHolder {
        private ResultHolder() {
        }

        public Object value = null;
    }
}
