// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): reward video callbacks (no reward is ever given here).
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> info);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
