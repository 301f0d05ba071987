/*
 * Adapts a BidAdHolder to Callable; each call returns whatever provider.getResult() gives at that
 * moment.
 */
package unnamed;

import java.util.concurrent.Callable;

public class DeferredResultCallable implements Callable<Object> {
    public final BidAdHolder provider;

    public DeferredResultCallable(BidAdHolder provider) {
        this.provider = provider;
    }

    @Override
    public final Object call() {
        return provider.getResult();
    }
}
