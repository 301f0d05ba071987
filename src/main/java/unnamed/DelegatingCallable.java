/*
 * Adapts a ResultSource to Callable: each call() runs source.compute() and returns its result.
 */
package unnamed;

import java.util.concurrent.Callable;

public class DelegatingCallable implements Callable {
    public final ResultSource source;

    public DelegatingCallable(ResultSource source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        return this.source.compute();
    }
}
