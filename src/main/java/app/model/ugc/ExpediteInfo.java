/*
 * Says whether expediting is allowed, with congestion tips that may be absent and must be
 * null-checked.
 */
package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class ExpediteInfo {
    @JSONField(name = "allow_expedite")
    public boolean allowExpedite;
    @JSONField(name = "congestion_tips")
    @Nullable
    public CongestionTips congestionTips;
}
