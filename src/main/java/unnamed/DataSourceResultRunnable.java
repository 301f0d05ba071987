/*
 * When run, delivers one data source outcome to a subscriber, choosing the callback from two flags
 * fixed at construction.
 */
package unnamed;

import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSubscriber;

public class DataSourceResultRunnable implements Runnable {
    public final AbstractDataSource dataSource;
    public final boolean success;
    public final DataSubscriber consumer;
    public final boolean cancelled;

    public DataSourceResultRunnable(AbstractDataSource dataSource,
                                    boolean success,
                                    DataSubscriber consumer,
                                    boolean cancelled) {
        this.dataSource = dataSource;
        this.success = success;
        this.consumer = consumer;
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        // The flags are checked in order: success true sends onFailure; otherwise cancelled true
        // sends onCancellation; otherwise onNewResult. So success wins when both are true, and
        // both false means a new result.
        if (this.success) {
            this.consumer.onFailure(this.dataSource);
        } else if (this.cancelled) {
            this.consumer.onCancellation(this.dataSource);
        } else {
            this.consumer.onNewResult(this.dataSource);
        }
    }
}
