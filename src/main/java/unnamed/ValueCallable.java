package unnamed;

import java.util.concurrent.Callable;

/**
 * Callable that defers the holder's compute() to whatever runs call().
 */
public class ValueCallable implements Callable {
    public final NativeAdHolder source;

    public ValueCallable(NativeAdHolder source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        return this.source.compute();
    }
}
