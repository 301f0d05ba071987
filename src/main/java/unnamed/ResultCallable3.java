/*
 * Wraps an ad holder's load call as a Callable so an executor can run it and return its result.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ResultCallable3 implements Callable {
    public final AdHolder source;

    public ResultCallable3(AdHolder source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        return source.load();
    }
}
