package com.velvoto.crucio.bean.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.ugc.CongestionTips;

/**
 * The submit-status data UgcSubmitActivity receives as its extra JSON: the check-submit-status
 * response (app.model.ugc.ExpediteInfo keys) plus whether sharing is required before submitting.
 */
public class UgcExtra {
    /**
     * Key is a guess: no response in the tree carries it.
     */
    @JSONField(name = "share_required")
    public boolean shareRequired;
    /**
     * Null when the server sends no congestion tips.
     */
    @JSONField(name = "congestion_tips")
    @Nullable
    public CongestionTips congestionTip;
    @JSONField(name = "allow_expedite")
    public boolean allowExpedite;
}
