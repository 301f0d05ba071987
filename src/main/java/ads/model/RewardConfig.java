/*
 * A reward setup from JSON. It carries a reward amount, its display text, optional tips and
 * several channel entries, which default to an empty list.
 */
package ads.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class RewardConfig {
    @JSONField(name = "type")
    public String type;

    /**
     * Tips 里面的句子
     */
    @JSONField(name = "success_tips")
    @Nullable
    public String successTips;

    /**
     * 奖励
     */
    @JSONField(name = "price")
    public int price;

    /**
     * 奖励文案， e.g. 20 金币
     */
    @JSONField(name = "text")
    public String text;

    /**
     * 一个 config 会有多个渠道
     */
    @JSONField(name = "slots")
    public List<AdChannelItem> slots = Collections.emptyList();
}
