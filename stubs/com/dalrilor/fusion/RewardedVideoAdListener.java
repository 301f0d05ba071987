// Stand-in for the dalrilor fusion ad SDK (not served by any registry): callbacks of a rewarded video ad.
package com.dalrilor.fusion;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoCacheSuccess();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdShown();

    void onRewardedVideoPlayError();

    void onRewarded();

    void onRewardedVideoClick();

    void onRewardedVideoComplete();

    void onRewardedVideoAdClosed();
}
