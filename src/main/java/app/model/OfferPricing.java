/*
 * Fastjson bean with a default prompt, an xyg_price amount and two optional promotion tip strings;
 * xygPrice reads as 0 when its key is missing.
 */
package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class OfferPricing {
    @JSONField(name = "default_prompt")
    public String defaultPrompt;

    @JSONField(name = "xyg_price")
    public long xygPrice;

    @JSONField(name = "svip_purchase_promotion_tips")
    @Nullable
    public String svipPurchasePromotionTips;

    @JSONField(name = "offer_promotion_tips")
    @Nullable
    public String offerPromotionTips;
}
