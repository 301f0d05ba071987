/*
 * Callable that defers work to a DeferredValues.Entry; call() returns whatever the entry's
 * compute() returns.
 */
package unnamed;

import java.util.concurrent.Callable;

public class SourceCallable2 implements Callable {

    public final DeferredValues.Entry source;

    public SourceCallable2(DeferredValues.Entry holder) {
        this.source = holder;
    }

    @Override
    public final Object call() {
        return this.source.compute();
    }
}
