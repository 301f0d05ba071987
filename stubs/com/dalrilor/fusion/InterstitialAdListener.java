// Stand-in for the dalrilor fusion ad SDK (not served by any registry): callbacks of an interstitial ad.
package com.dalrilor.fusion;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClosed();

    void onAdClick();
}
