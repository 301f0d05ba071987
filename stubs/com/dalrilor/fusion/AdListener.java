// Stand-in for the dalrilor fusion ad SDK (not served by any registry): callbacks of a splash ad.
package com.dalrilor.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdClosed();

    void onAdClicked();

    void onAdTick(long millisUntilFinished);
}
