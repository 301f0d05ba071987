/*
 * Deserialization target for a configuration payload: word-count and dialog limits for two tiers,
 * optional reward info, and a product list with a cursor page of product UUIDs.
 */
package app.dalnono;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;

public class DalnoNoConfig {
    /**
     * Primitive limits read as 0 when their key is absent, so a 0 cannot be told apart from a
     * missing value.
     */
    @JSONField(name = "svip_dialog_word_count_limit")
    public int svipDialogWordCountLimit;

    @JSONField(name = "card_dialog_word_count_limit")
    public int cardDialogWordCountLimit;

    @JSONField(name = "svip_user_context_dialog_limit")
    public int svipUserContextDialogLimit;

    @JSONField(name = "card_context_dialog_limit")
    public int cardContextDialogLimit;

    @JSONField(name = "svip_user_daily_dialog_limit")
    public int svipUserDailyDialogLimit;

    /** 聊天额度奖励信息 */
    @JSONField(name = "chat_credit_reward_info")
    @Nullable
    public DalnoNoReward dalnoNoReward;

    /** 商品列表 */
    @JSONField(name = "products")
    public List<ProductItem> products = Collections.emptyList();

    /** 商品 UUID 分页 */
    @JSONField(name = "product_uuids")
    public StringCursorPage productUuids = new StringCursorPage();
}
