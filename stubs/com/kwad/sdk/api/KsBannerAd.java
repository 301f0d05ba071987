// Stand-in for the Kuaishou ad SDK (not served by any registry): one loaded banner ad (never handed out here).
package com.kwad.sdk.api;

public interface KsBannerAd {
    interface BannerAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClose();

        void onAdShowError(int code, String message);
    }
}
