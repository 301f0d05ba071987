/*
 * Fastjson bean whose four fields, price and channels included, stay raw strings for callers to
 * parse.
 */
package com.velvoto.crucio.jsbridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ProductPayInfo {
    @JSONField(name = "productRMB")
    public String productRMB;
    @JSONField(name = "productId")
    public String productId;
    @JSONField(name = "channels")
    public String channels;
    @JSONField(name = "extraData")
    public String extraData;
}
