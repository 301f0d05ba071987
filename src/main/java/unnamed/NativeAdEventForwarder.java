/*
 * Passes native ad exposure and click events from the ad SDK listener on to the bid holder's show
 * and click notifications. Errors and status changes are ignored.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public class NativeAdEventForwarder implements NativeADEventListener {
    public final BidAdHolder target;

    public NativeAdEventForwarder(BidAdHolder holder) {
        this.target = holder;
    }

    @Override // com.qq.e.ads.nativ.NativeADEventListener
    public final void onADError(AdError error) {
    }

    @Override // com.qq.e.ads.nativ.NativeADEventListener
    public final void onADExposed() {
        this.target.notifyOnShowAd();
    }

    @Override // com.qq.e.ads.nativ.NativeADEventListener
    public final void onADClicked() {
        this.target.notifyOnClickAd();
    }

    @Override // com.qq.e.ads.nativ.NativeADEventListener
    public final void onADStatusChanged() {
    }
}
