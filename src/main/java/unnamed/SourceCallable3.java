/*
 * Adapts a data source to Callable, and call returns whatever the source's load returns.
 */
package unnamed;

import java.util.concurrent.Callable;

public class SourceCallable3 implements Callable {
    public final DataSourceProvider.DataSource2 source;

    public SourceCallable3(DataSourceProvider.DataSource2 dataSource2) {
        this.source = dataSource2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return this.source.load();
    }
}
