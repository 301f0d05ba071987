/*
 * Reports how long the ad SDK start took to the adapter configuration, passing the start time
 * captured by the creator and the time at which the callback fires.
 */
package unnamed;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;

public class GdtInitTimeListener implements GDTAdSdk.OnStartListener {
    public final GdtAdapterConfiguration configuration;
    public final long startTime;

    public GdtInitTimeListener(final DialogOwner dialogOwner, final GdtAdapterConfiguration configuration, final long startTime) {
        this.configuration = configuration;
        this.startTime = startTime;
    }

    @Override
    public final void onStartFailed(final Exception ex) {
        // Failure is reported with status 0 and success with status 1; the exception itself is not
        // passed on.
        final long currentTimeMillis = System.currentTimeMillis();
        this.configuration.notifyInitTime(0, this.startTime, currentTimeMillis);
    }

    @Override
    public final void onStartSuccess() {
        final long currentTimeMillis = System.currentTimeMillis();
        this.configuration.notifyInitTime(1, this.startTime, currentTimeMillis);
    }
}
