/*
 * Callable that reports the holder's lite ad as a status code: 2 when the ad exists and reports
 * itself valid, otherwise 4.
 */
package unnamed;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public class AdStatusCallable implements Callable {
    public final AdHolder2 adHolder;

    public AdStatusCallable(AdHolder2 adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public final Object call() {
        AdHolder2 adHolder = this.adHolder;
        LiteAbstractAD liteAbstractAD = adHolder.liteAd;
        return (liteAbstractAD == null || !liteAbstractAD.isValid()) ? 4 : 2;
    }
}
