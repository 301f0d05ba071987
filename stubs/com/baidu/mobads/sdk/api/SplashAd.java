// Stand-in for the Baidu mobads SDK (not served by any registry): every load answers onAdFailed; nothing is shown.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    private SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        answerNoAd();
    }

    public void loadAndShow(ViewGroup container) {
        answerNoAd();
    }

    public void show(ViewGroup container) {
    }

    public void biddingFail(String reason, BiddingListener biddingListener) {
    }

    public void destroy() {
        listener = null;
    }

    private void answerNoAd() {
        SplashInteractionListener target = listener;
        if (target != null) {
            NoAd.post(() -> target.onAdFailed(NoAd.MESSAGE));
        }
    }
}
