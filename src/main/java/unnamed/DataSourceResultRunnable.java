package unnamed;

import com.facebook.datasource.AbstractDataSource;

/**
 * Delivers a single data source outcome to the consumer when run.
 */
public class DataSourceResultRunnable implements Runnable {
    public final AbstractDataSource dataSource;
    public final boolean success;
    public final ResultListener2 consumer;
    public final boolean cancelled;

    public DataSourceResultRunnable(AbstractDataSource dataSource,
                                    boolean success,
                                    ResultListener2 consumer,
                                    boolean cancelled) {
        this.dataSource = dataSource;
        this.success = success;
        this.consumer = consumer;
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        // The first flag takes precedence over cancelled; with neither set the consumer gets a
        // progress call.
        if (this.success) {
            this.consumer.onFailure(this.dataSource);
        } else if (this.cancelled) {
            this.consumer.onCancel();
        } else {
            this.consumer.onProgress(this.dataSource);
        }
    }
}
