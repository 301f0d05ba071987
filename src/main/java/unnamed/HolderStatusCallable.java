/*
 * Reports the held bid ad holder's status as an Integer: 2 when its ad data exists and is valid,
 * otherwise 4.
 */
package unnamed;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public class HolderStatusCallable implements Callable {

    public final BidAdHolder holder;

    public HolderStatusCallable(BidAdHolder bidAdHolder) {
        this.holder = bidAdHolder;
    }

    @Override
    public final Object call() {
        LADI ladi = this.holder.adData;
        return Integer.valueOf((ladi == null || !ladi.isValid()) ? 4 : 2);
    }
}
