/*
 * Reports a native ad holder's state when called: the boxed Integer 2 if its adData is non-null
 * and isValid() returns true, else 4.
 */
package unnamed;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public class AdStateCallable implements Callable {

    public final AdBidding.NativeAdHolder source;

    public AdStateCallable(AdBidding.NativeAdHolder holder) {
        this.source = holder;
    }

    @Override
    public final Object call() {
        LADI ladi = this.source.adData;
        return Integer.valueOf(ladi != null && ladi.isValid() ? 2 : 4);
    }
}
