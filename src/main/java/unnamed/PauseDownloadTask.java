/*
 * Pauses the app download of the holder's ad data when run; adData is read at run time, and
 * nothing happens if it is null then.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class PauseDownloadTask implements Runnable {
    
    public final NativeAdHolder adHolder;
    
    public PauseDownloadTask(NativeAdHolder holder) {
        this.adHolder = holder;
    }
    
    @Override
    public final void run() {
        NativeUnifiedADData adData = adHolder.adData;
        if (adData != null) {
            adData.pauseAppDownload();
        }
    }
}
