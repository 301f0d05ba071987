package unnamed;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

/**
 * Reports a bid's ad state: call returns 4 when the held ad is null or reports itself invalid, and
 * 2 otherwise.
 */
public class AdValidityCallable2 implements Callable {
    public final AdBidding.Bid holder;

    public AdValidityCallable2(AdBidding.Bid holder) {
        this.holder = holder;
    }

    @Override
    public final Object call() {
        LADI ad = holder.ad;
        if (ad == null ||
                !ad.isValid()) {
            return 4;
        }
        return 2;
    }
}
