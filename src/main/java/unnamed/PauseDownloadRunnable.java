/*
 * Pauses the app download of the holder's native ad data when run. The data is read at run time,
 * and if it is null, nothing happens.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class PauseDownloadRunnable implements Runnable {
    public final BidAdHolder adHolder;

    public PauseDownloadRunnable(BidAdHolder bidAdHolder) {
        this.adHolder = bidAdHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NativeUnifiedADData nativeUnifiedADData = this.adHolder.nativeAdData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.pauseAppDownload();
        }
    }
}
