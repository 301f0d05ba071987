package unnamed;

import com.facebook.datasource.AbstractDataSource;

/**
 * Posts a success callback for a data source so it can run on another thread or executor.
 */
public class DataSourceNotifier implements Runnable {
    public final AbstractDataSource dataSource;
    public final ResultListener2 listener;

    public DataSourceNotifier(AbstractDataSource abstractdatasource, ResultListener2 resultlistener) {
        this.dataSource = abstractdatasource;
        this.listener = resultlistener;
    }

    @Override
    public final void run() {
        // Passes the data source itself, not its result.
        this.listener.onSuccess(this.dataSource);
    }
}
