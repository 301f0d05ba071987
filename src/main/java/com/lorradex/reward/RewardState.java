/*
 * Plain mutable reward-video state whose public fields start false or zero until callers set them.
 */
package com.lorradex.reward;

import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 1014, 45})
public class RewardState {
    public boolean rewardGranted = false;
    public int index = 0;
    public boolean closed = false;
    public boolean muted = false;
}
