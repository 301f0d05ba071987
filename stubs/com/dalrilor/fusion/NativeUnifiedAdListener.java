// Stand-in for the dalrilor fusion ad SDK (not served by any registry): callbacks of a self-rendered native ad.
package com.dalrilor.fusion;

public interface NativeUnifiedAdListener {
    void onAdLoaded(NativeUnifiedAdResponse response);

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClick();
}
