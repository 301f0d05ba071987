/*
 * Carries server-supplied texts for a balance dialog, an optional extra action, and whether the
 * balance is enough, all filled from snake_case keys.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

public class BalanceDialogInfo {
    @JSONField(name = "balance_text")
    public String balanceText;
    @JSONField(name = "time_text")
    public String timeText;
    @JSONField(name = "button_text")
    public String buttonText;
    @JSONField(name = "extra_action")
    public ExtraAction extraAction;
    @JSONField(name = "has_enough_balance")
    public boolean hasEnoughBalance;
}
