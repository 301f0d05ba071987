/*
 * Passes network type changes from media3's NetworkTypeObserver on to a bandwidth meter, whose
 * class is chosen by a type byte fixed at construction.
 */
package unnamed;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

public final class BandwidthMeterNetworkListener implements NetworkTypeObserver.Listener {
    // 0 forwards to a DefaultBandwidthMeter, any other value to an ExperimentalBandwidthMeter
    public final byte type;
    /**
     * Stored as Object, so it must match the type byte. onNetworkTypeChanged casts it, and a
     * mismatch throws ClassCastException.
     */
    public final Object meter;

    public BandwidthMeterNetworkListener(Object meter, byte type) {
        this.type = type;
        this.meter = meter;
    }

    @Override // androidx.media3.common.util.NetworkTypeObserver.Listener
    public final void onNetworkTypeChanged(int networkType) {
        switch (this.type) {
            case 0:
                DefaultBandwidthMeter.a((DefaultBandwidthMeter) this.meter, networkType);
                return;
            default:
                ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter) this.meter, networkType);
                return;
        }
    }
}
