/*
 * Runs the load of a LoaderState as a Callable and returns its result unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ResultCallable4 implements Callable {
    public final LoaderTask.LoaderState source;

    public ResultCallable4(LoaderTask.LoaderState source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        return this.source.load();
    }
}
