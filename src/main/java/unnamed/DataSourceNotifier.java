/*
 * Runnable that delivers one data source's progress update to one subscriber, so the call can be
 * handed to an executor or handler.
 */
package unnamed;

import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSubscriber;

public class DataSourceNotifier implements Runnable {
    public final AbstractDataSource dataSource;
    public final DataSubscriber listener;

    public DataSourceNotifier(AbstractDataSource abstractdatasource, DataSubscriber resultlistener) {
        this.dataSource = abstractdatasource;
        this.listener = resultlistener;
    }

    @Override
    public final void run() {
        this.listener.onProgressUpdate(this.dataSource);
    }
}
