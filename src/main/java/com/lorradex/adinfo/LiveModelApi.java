/*
 * Read contract for a live-room ad as implemented by LiveCouponModel: room and live identifiers,
 * SaaS and click material, coupon, deep link, ext data, sub-convert helper and reward presence. It
 * declares only getters plus hasReward, so callers cannot change the model through it.
 */
package com.lorradex.adinfo;

import com.lorradex.model2.CouponInfo;
import com.lorradex.model2.DeepLinkInfo;
import com.lorradex.model2.DownloadHelper2;
import com.lorradex.model2.LiveInfo;
import com.lorradex.model2.SaasClickMaterial;
import com.lorradex.model2.SaasInfo;

import org.json.JSONObject;

public interface LiveModelApi {
    String getEcSchema();

    boolean hasReward();

    String getRoomId();

    SaasClickMaterial getSaasOnClickMaterial();

    String getReqId();

    SaasInfo getSaasInfo();

    LiveInfo getLiveInfo();

    String getAdId();

    String getUnionSessionKey();

    DownloadHelper2 getSubConvertHelper();

    JSONObject getExtJson();

    CouponInfo getCouponInfo();

    String getExt();

    int getLiveType();

    String getLiveParams();

    String getDynamicConfigs();

    DeepLinkInfo getDeepLinkInfo();
}
