/*
 * The channel's placement settings from JSON. The flags are boxed Booleans, so an absent key stays
 * null rather than false. AdBidItem's getters read these flags and treat null as false.
 */
package ads.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class AdConfigData {
    @JSONField(name = "id")
    public String id;
    @Deprecated
    @JSONField(name = "shake")
    @Nullable
    public Boolean shake;

    @JSONField(name = "pangle_shake")
    @Nullable
    public Boolean pangleShake;

    @JSONField(name = "ks_shake")
    @Nullable
    public Boolean ksShake;

    @Deprecated
    @JSONField(name = "fullscreen")
    @Nullable
    public Boolean fullscreen;

    /**
     * Reward config for channels.
     */
    @JSONField(name = "reward_video")
    @Nullable
    public RewardConfig rewardVideo;
}
