/*
 * Adapts an AdData to Callable so it can be submitted to an executor; call returns whatever
 * source.execute() returns.
 */
package unnamed;

import java.util.concurrent.Callable;

public class DelegatingCallable2 implements Callable {
    public final AdData source;
    public DelegatingCallable2(AdData source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        return source.execute();
    }
}
