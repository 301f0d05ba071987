/*
 * Returns the ad SDK's version string when called, or "0.0" if that lookup throws any Throwable.
 */
package unnamed;

import java.util.concurrent.Callable;

public class SdkVersionCallable implements Callable {
    public final SdkProvider owner;

    public SdkVersionCallable(SdkProvider owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // This sits outside the try, so a null owner throws NullPointerException instead of
        // yielding "0.0".
        owner.getClass();
        try {
            return com.kwad.sdk.api.KsAdSDK.getSDKVersion();
        } catch (Throwable throwable) {
            return "0.0";
        }
    }
}
