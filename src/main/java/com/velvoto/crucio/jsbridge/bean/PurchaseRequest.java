/*
 * Fastjson bean naming a channel and a productUuid, with extraData allowed to be null.
 */
package com.velvoto.crucio.jsbridge.bean;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class PurchaseRequest {
    // 支付渠道
    @JSONField(name = "channel")
    public String channel;

    @Nullable
    @JSONField(name = "extraData")
    public String extraData;

    @JSONField(name = "productUuid")
    public String productUuid;
}
