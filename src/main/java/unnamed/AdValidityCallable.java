/*
 * Reports whether the slot's ad exists and is valid, returning 2 when it is and 4 when the ad is
 * null or not valid.
 */
package unnamed;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public class AdValidityCallable implements Callable {
    public final AdSlot2 adSlot;

    public AdValidityCallable(AdSlot2 adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public final Object call() {
        LiteAbstractAD liteAbstractAD = this.adSlot.ad;
        return liteAbstractAD != null && liteAbstractAD.isValid() ? 2 : 4;
    }
}
