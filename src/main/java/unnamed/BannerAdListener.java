/*
 * Passes banner ad events from the ad SDK to the owning loader through its AdInfo2 record.
 * onADReceive and onNoAD share the callbackHandled flag, so whichever arrives first reports once
 * and the other is ignored. On receipt, the price is stored either as an eCPM figure or as a
 * level, depending on the loader's bidding mode. The exposure, close, click and leave-app events
 * each forward a coded SparseArray to mGMAd when one is attached.
 */
package unnamed;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

public class BannerAdListener implements UnifiedBannerADListener {
    public final BannerAdLoader.AdInfo2 adInfo;

    public BannerAdListener(BannerAdLoader.AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onADReceive() {
        // The flag is set before notifying, so a later onNoAD for the same ad is dropped.
        if (!this.adInfo.callbackHandled) {
            this.adInfo.callbackHandled = true;
            if (this.adInfo.bannerView != null) {
                if (adInfo.this$0.loaderFunction.isClientBidding()) {
                    // A non-positive eCPM is stored as 0.0, so -1 becomes 0.0. The record's
                    // current bid extra is passed along with it.
                    int curPrice = this.adInfo.bannerView.getECPM();
                    this.adInfo.setCpm(curPrice > 0 ? curPrice : 0.0, this.adInfo.getBidExtra());
                } else if (adInfo.this$0.loaderFunction.isMultiBidding()) {
                    this.adInfo.setCpmLevel(this.adInfo.bannerView.getECPMLevel());
                }
            }

            // Success is reported even when bannerView is null; only the price step is skipped.
            this.adInfo.this$0.loaderFunction.notifyAdSuccess(this.adInfo, this.adInfo.mGMAd);
        }

    }

    @Override
    public void onNoAD(AdError adError) {
        if (!this.adInfo.callbackHandled) {
            this.adInfo.callbackHandled = true;
            int errCode = -1;
            // These defaults, code -1 and a fixed message, apply only when the SDK passes a null
            // error.
            String errMsg = "位置错误";
            if (adError != null) {
                errCode = adError.getErrorCode();
                errMsg = adError.getErrorMsg();
            }

            this.adInfo.this$0.loaderFunction.notifyAdFailed(errCode, errMsg);
        }

    }

    @Override
    public void onADExposure() {
        if (this.adInfo.mGMAd != null) {
            SparseArray<Object> array = new SparseArray<>();
            // The array and code 1008 go to d.k, then the same array goes to mGMAd.apply. The
            // other three event handlers differ only in the code.
            com.badlogic.gdx.math.d.k(1008, array, -99999987, -99999985, Void.class);
            this.adInfo.mGMAd.apply(array);
        }

    }

    @Override
    public void onADClosed() {
        if (this.adInfo.mGMAd != null) {
            SparseArray<Object> array = new SparseArray<>();
            com.badlogic.gdx.math.d.k(1014, array, -99999987, -99999985, Void.class);
            this.adInfo.mGMAd.apply(array);
        }

    }

    @Override
    public void onADClicked() {
        if (this.adInfo.mGMAd != null) {
            SparseArray<Object> array = new SparseArray<>();
            com.badlogic.gdx.math.d.k(1009, array, -99999987, -99999985, Void.class);
            this.adInfo.mGMAd.apply(array);
        }

    }

    @Override
    public void onADLeftApplication() {
        if (this.adInfo.mGMAd != null) {
            SparseArray<Object> array = new SparseArray<>();
            com.badlogic.gdx.math.d.k(1016, array, -99999987, -99999985, Void.class);
            this.adInfo.mGMAd.apply(array);
        }

    }
}
