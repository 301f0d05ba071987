// Stand-in for the ad SDK's listener API (com/talnobex, not served by any registry): rewarded video ad callbacks.
package com.talnobex.common.Ilistener;

import android.os.Bundle;

import com.talnobex.common.Ibase.XAdBaseListener;

public interface XAdRewardVideoListener extends XAdBaseListener {
    void onAdLoad();

    void onVideoComplete();

    void onExposureFailed(String message);

    void onVideoError(String message);

    void onAdClose();

    void onRewarded(boolean isRewardValid, Bundle extra);
}
