/*
 * Turns an asynchronous Fresco DataSource into a one-shot signal: the subscriber writes a result
 * or failure cause into shared holders and counts down a latch that a waiting thread blocks on.
 * Failure, a finished result and cancellation each count down once; progress updates and
 * unfinished results do not.
 */
package unnamed;

import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;

import java.util.concurrent.CountDownLatch;

public class DataSourceSubscriber2 implements DataSubscriber {
    public final DataSourceBlocker.ResultHolder errorHolder;
    public final DataSourceBlocker.ResultHolder resultHolder;
    public final CountDownLatch waitLatch;

    public DataSourceSubscriber2(DataSourceBlocker.ResultHolder resultHolder, CountDownLatch countDownLatch, DataSourceBlocker.ResultHolder errorHolder) {
        this.resultHolder = resultHolder;
        this.waitLatch = countDownLatch;
        this.errorHolder = errorHolder;
    }

    @Override
    public final void onProgressUpdate(DataSource cache) {
    }

    @Override
    public final void onFailure(DataSource cache) {
        // The finally releases the latch even if reading the failure cause throws, so the waiter
        // is not left blocked.
        try {
            this.errorHolder.value = ((AbstractDataSource) cache).getFailureCause();
        } finally {
            this.waitLatch.countDown();
        }
    }

    @Override
    public final void onNewResult(DataSource cache) {
        AbstractDataSource abstractDataSource = (AbstractDataSource) cache;
        // Intermediate results are ignored; only a finished source stores its result and releases
        // the waiter.
        if (abstractDataSource.isFinished()) {
            try {
                this.resultHolder.value = abstractDataSource.getResult();
            } finally {
                this.waitLatch.countDown();
            }
        }
    }

    @Override
    public final void onCancellation(DataSource cache) {
        // Cancellation stores nothing, so both holders keep their earlier values when the waiter
        // wakes.
        this.waitLatch.countDown();
    }
}
