/*
 * Wraps the holder's getValue in a Callable, so the value is read when call runs rather than at
 * construction.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ValueCallable2 implements Callable {

    public final AdBidding.NativeAdHolder source;

    public ValueCallable2(AdBidding.NativeAdHolder nativeAdHolder) {
        this.source = nativeAdHolder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return this.source.getValue();
    }
}
