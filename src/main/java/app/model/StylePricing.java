/*
 * Fastjson bean with the available styles, an xyg_price amount, a free flag and an optional
 * promotion tip. isFree is boxed, so a missing key leaves it null, and unboxing it then throws
 * NullPointerException.
 */
package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class StylePricing {
    @JSONField(name = "available_style_infos")
    public List<StyleInfo> availableStyleInfos = Collections.EMPTY_LIST;

    @JSONField(name = "xyg_price")
    public long xygPrice;

    @JSONField(name = "is_free")
    public Boolean isFree;

    @JSONField(name = "svip_purchase_promotion_tips")
    @Nullable
    public String svipPurchasePromotionTips;
}
