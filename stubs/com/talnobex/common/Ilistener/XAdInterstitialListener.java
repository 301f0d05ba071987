// Stand-in for the ad SDK's listener API (com/talnobex, not served by any registry): interstitial ad callbacks.
package com.talnobex.common.Ilistener;

import com.talnobex.common.Ibase.XAdBaseListener;

public interface XAdInterstitialListener extends XAdBaseListener {
    void onExposureFailed(String message);

    void onAdClose();
}
