/*
 * Holds the payment channels, title, subtitle and optional extra data for a payment request. It
 * can be built from a channel list, a JSON array string or a ProductPayInfo bean. The list and
 * string constructors both narrow the channels to those PayViewModel reports as supported. They
 * also store title and subtitle only after passing them through HashUtils.hash, while extraData is
 * kept as given.
 */
package com.velvoto.crucio.ui.pay.common;

import androidx.annotation.Nullable;

import app.util.HashUtils;

import com.alibaba.fastjson.JSON;
import com.velvoto.crucio.feature.pay.common.PayViewModel;
import com.velvoto.crucio.jsbridge.bean.ProductPayInfo;

import java.util.Iterator;
import java.util.List;

public class PayRequestParams {
    public List<String> payMethods;
    public String title;
    public String subtitle;
    @Nullable
    public String extraData;

    public PayRequestParams() {
    }

    public PayRequestParams(List<String> payMethods, String title, String subtitle, @Nullable String extraData) {
        this.payMethods = filterPayMethods(payMethods);
        this.title = HashUtils.hash(title);
        this.subtitle = HashUtils.hash(subtitle);
        this.extraData = extraData;
    }

    // 仅保留当前支持的支付方式
    public final List<String> filterPayMethods(List<String> payMethods) {
        // Removes unsupported entries from the caller's own list through its iterator, so the list
        // must allow removal, and the returned list is that same, shortened instance. For example,
        // [a, b] with only b supported becomes [b].
        Iterator<String> iterator = payMethods.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (!PayViewModel.Companion.getSupportedChannels().contains(item)) {
                iterator.remove();
            }
        }
        return payMethods;
    }

    public PayRequestParams(String payMethods, String title, String subtitle, @Nullable String extraData) {
        // The JSON text is parsed into a new String list, which is then filtered like a list
        // passed in directly.
        this.payMethods = filterPayMethods(JSON.parseArray(payMethods, String.class));
        this.title = HashUtils.hash(title);
        this.subtitle = HashUtils.hash(subtitle);
        this.extraData = extraData;
    }

    public static PayRequestParams fromJsBridgeBean(ProductPayInfo bean) {
        // productId becomes the title and productRMB the subtitle.
        return new PayRequestParams(bean.channels, bean.productId, bean.productRMB, bean.extraData);
    }
}
