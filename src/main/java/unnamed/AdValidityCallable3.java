/*
 * Wraps an ad validity check as a Callable: call returns 2 when the holder's ad is present and
 * reports valid, otherwise 4.
 */
package unnamed;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public class AdValidityCallable3 implements Callable {

    public final AdHolder holder;

    public AdValidityCallable3(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object call() {
        LiteAbstractAD liteAd = this.holder.liteAd;
        if (liteAd != null && liteAd.isValid()) {
            return 2;
        } else {
            return 4;
        }
    }
}
