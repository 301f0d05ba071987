/*
 * Adapts a DataSources.Source to a Callable whose result is whatever load() returns.
 */
package unnamed;

import java.util.concurrent.Callable;

public class SourceCallable implements Callable {
    public final DataSources.Source source;

    public SourceCallable(DataSources.Source source) {
        this.source = source;
    }

    
    @Override
    public final Object call() {
        return this.source.load();
    }
}
