/*
 * Bridges an already rendered express ad into the mediation SDK's custom native ad contract. The
 * constructor stores the ad and marks the adapter as express; the rendered view arrives later
 * through setExpressView, and readiness needs both. Bid results send the ad a win notice, render
 * reports success at once, and destroy releases the ad in a task posted to the UI thread.
 */
package talnobex.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;

import unnamed.StringDecoder;

public class ExpressAdAdapter extends MediationCustomNativeAd {

    public static final String TAG = StringDecoder.decode("XNFyqsfttBe");

    public WMAdNativeExpress expressAd;
    public View expressView;

    public ExpressAdAdapter(WMAdNativeExpress expressAd) {
        this.expressAd = expressAd;
        setExpressAd(true);
    }

    public void setExpressView(View expressView, int width, int height) {
        this.expressView = expressView;
    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    /**
    * Check if the ad asset is ready
    */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Querying before setExpressView has been called, or after destroy, reports not ready.
        if (expressAd != null && expressView != null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The release runs in a task posted to the UI thread rather than on the calling thread, so
        // the fields stay set until it runs.
        ThreadUtils.runOnUIThread(() -> destroyAd());
    }

    private void destroyAd() {
        try {
            if (expressAd != null) {
                expressAd.destroy();
                // Nulling the field keeps a repeated destroy from calling destroy on the same ad
                // twice.
                expressAd = null;
            }
            expressView = null;
        } catch (Throwable e) {
            // Failures are only logged, so the posted task never throws.
            AdapterLogUtils.w(TAG, StringDecoder.decode("fyqsftt!eftuspz!gbjm-") + e);
        }
    }
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extraOffer) {
        super.receiveBidResult(win, winnerPrice, loseReason, extraOffer);
        try {
            // Only a win reaches the ad, and only while it has not been destroyed; a loss is just
            // logged with its reason code.
            if (win) {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("fyqsftt!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (expressAd != null) {
                    /**
                     * send win notification
                     */
                    expressAd.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("fyqsftt!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("fyqsftt!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }

    @Override
    public void render() {
        super.render();
        try {
            /**
            * report render success with placeholder size values
            */
            callRenderSuccess(-1.0F, -2.0F);
        } catch (Throwable t) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("fyqsftt!sfoefs!gbjm-") + t);
            // If reporting success throws, a failure is reported with the current express view,
            // the adapter's load error code and the exception message.
            callRenderFail(getExpressView(), WMGMAdapterConstant.LOAD_ERROR, t.getMessage());
        }
    }
}
