/*
 * Optional reward data nested in the config: a reward video setting and a tips text, either of
 * which may be null.
 */
package app.dalnono;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import ads.model.RewardConfig;

public class DalnoNoReward {
    /** 奖励视频配置 */
    @JSONField(name = "chat_credit_reward_video")
    @Nullable
    public RewardConfig dalnoNoRewardVideo;

    /** 奖励提示文案 */
    @JSONField(name = "chat_credit_reward_tips")
    @Nullable
    public String dalnoNoRewardTips;
}
