/*
 * When run, resumes the app download of the holder's native ad, reading the ad data only at that
 * moment.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class DownloadResumeRunnable implements Runnable {
    public final NativeAdHolder downloader;

    public DownloadResumeRunnable(NativeAdHolder nativeAdDownloader) {
        this.downloader = nativeAdDownloader;
    }

    @Override
    public final void run() {
        NativeUnifiedADData nativeUnifiedADData = this.downloader.nativeAdData;
        // A holder with no ad data yet makes this a no-op.
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resumeAppDownload();
        }
    }
}
