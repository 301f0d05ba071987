/*
 * Holds the bound fields of a live-room ad with coupon and SaaS data and exposes them through
 * LiveModelApi and ParamsProvider. Raw JSON or string fields bound by @FieldBinding are converted
 * on demand. The getters for SaasInfo, LiveInfo, SaasClickMaterial, CouponInfo, DeepLinkInfo, the
 * ext JSON and the sub-convert helper each parse once and cache the result in a companion field.
 * getCouponInfo and getDeepLinkInfo also merge DSL-bound values into the parsed object, so those
 * DSL fields must be bound before the first call to take effect.
 */
package com.lorradex.adinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorradex.model2.CouponInfo;
import com.lorradex.model2.DeepLinkInfo;
import com.lorradex.model2.DownloadHelper2;
import com.lorradex.model2.LiveInfo;
import com.lorradex.model2.SaasClickMaterial;
import com.lorradex.model2.SaasInfo;
import com.lorradex.meta.Metadata2;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(value = {0, 1, 923, 3})
@Bindable
public class LiveCouponModel implements ParamsProvider, LiveModelApi {

    @FieldBinding(key = "saas_info", source = "DATA_SOURCE")
    public JSONObject saasInfoJson;
    public SaasInfo saasInfo;

    @FieldBinding(key = "live_info", source = "DATA_SOURCE")
    public JSONObject liveInfoJson;
    public LiveInfo liveInfo;
    @FieldBinding(key = "ext", source = "DATA_SOURCE")
    public String ext;
    @FieldBinding(key = "ec_schema", source = "DSL")
    public String ecSchema;

    @FieldBinding(key = "link_url", source = "DSL")
    public String linkUrl;


    @FieldBinding(key = "dynamic_configs", source = "DATA_SOURCE")
    public String dynamicConfigs;


    // Parsed form of ext, filled by getExtJson; stays null while ext is null or is not valid JSON.
    public JSONObject extJson;
    @FieldBinding(key = "coupon", source = "DATA_SOURCE")
    public JSONObject coupon;

    public CouponInfo couponInfo;

    public DeepLinkInfo deepLinkInfo;
    @FieldBinding(key = "deep_link", source = "DATA_SOURCE")
    public JSONObject deepLink;

    @FieldBinding(key = "union_session_key", source = "DATA_SOURCE")
    public String unionSessionKey;

    @FieldBinding(key = "live_type", source = "DSL")
    public int liveType;

    @FieldBinding(key = "room_id", source = "DSL")
    public String roomId;

    @FieldBinding(key = "live_params", source = "DSL")
    public String liveParams;

    @FieldBinding(key = "view", source = "CONTEXT")
    public View view;

    @Override
    public String getEcSchema() {
        return ecSchema;
    }

    @Override
    public boolean hasReward() {
        // Only the presence of reward_live matters; its contents are not inspected, so even an
        // empty object counts as a reward.
        return rewardLive != null;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @FieldBinding(key = "saas_on_click_material", source = "DATA_SOURCE")
    public JSONObject saasOnClickMaterial;
    public SaasClickMaterial saasMaterialHolder;

    @Override
    public SaasClickMaterial getSaasOnClickMaterial() {
        // Parsed only when the raw JSON is present. A null raw value yields null, and a null parse
        // result is retried on the next call.
        if (saasOnClickMaterial != null && saasMaterialHolder == null) {
            saasMaterialHolder = SaasClickMaterial.parse(saasOnClickMaterial);
        }
        return saasMaterialHolder;
    }


    @FieldBinding(key = "event_tag", source = "CONTEXT")
    public String eventTag;

    public String getEventTag() {
        return eventTag;
    }

    @FieldBinding(key = "req_id", source = "DATA_SOURCE")
    public String reqId;

    @Override
    public String getReqId() {
        return reqId;
    }

    public View getView() {
        return view;
    }

    @Override
    public SaasInfo getSaasInfo() {
        // lazy
        if (saasInfo == null && saasInfoJson != null) {
            saasInfo = SaasInfo.parse(saasInfoJson);
        }
        return saasInfo;
    }

    @FieldBinding(key = "context", source = "CONTEXT")
    public Context context;

    public Context getContext() {
        return context;
    }

    @Override
    public Map<String, String> getParams() {
        // A fresh empty map on each call; entries the caller adds are discarded.
        return new HashMap<>();
    }

    @FieldBinding(key = "handle_chain_data", source = "CONTEXT")
    public Map<String, Object> handleChainData;

    public Map<String, Object> getHandleChainData() {
        return handleChainData;
    }

    @Override
    public LiveInfo getLiveInfo() {
        if (liveInfoJson != null && liveInfo == null) {
            liveInfo = LiveInfo.parse(liveInfoJson);
        }
        return liveInfo;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @FieldBinding(key = "ad_id", source = "DATA_SOURCE")
    public String adId;

    @Override
    public String getUnionSessionKey() {
        return unionSessionKey;
    }


    public DownloadHelper2 subConvertHelper;
    @FieldBinding(key = "sub_convert_link", source = "DATA_SOURCE")
    public JSONObject subConvertLink;


    @Override
    public DownloadHelper2 getSubConvertHelper() {
        // Returns null when sub_convert_link is absent, unlike AdModel.getDownloadHelper, which
        // always builds a helper.
        if (subConvertHelper == null && subConvertLink != null) {
            subConvertHelper = new DownloadHelper2(subConvertLink, false);
        }
        return subConvertHelper;
    }


    public String getDpaTag() {
        return dpaTag;
    }

    @FieldBinding(key = "dpa_tag", source = "CONTEXT")
    public String dpaTag;

    @FieldBinding(key = "live_saas_interaction_type", source = "CONTEXT")
    public int liveSaasInteractionType = -1;

    public int getLiveSaasInteractionType() {
        return liveSaasInteractionType;
    }

    @Override
    public JSONObject getExtJson() {
        if (ext != null && extJson == null) {
            // A malformed ext throws JSONException, which is swallowed. extJson then stays null,
            // null is returned, and the parse is tried again on each later call.
            try {
                extJson = new JSONObject(ext);
            } catch (JSONException ignore) {
            }
        }
        return extJson;
    }

    @Override
    public CouponInfo getCouponInfo() {
        if (coupon != null && couponInfo == null) {
            couponInfo = CouponInfo.parse(coupon);
            // The DSL fields are applied after parsing, so these four values win over anything
            // parse placed there. amount is widened from int to long, so 500 becomes 500L. The
            // values are copied once, and later changes to toast, couponScene, hasCoupon or amount
            // do not reach the cached CouponInfo.
            couponInfo.setToast(toast);
            couponInfo.setCouponScene(couponScene);
            couponInfo.setHasCoupon(hasCoupon);
            couponInfo.setAmount((long) amount);
        }
        return couponInfo;
    }

    @Override
    public String getExt() {
        return ext;
    }

    @Override
    public int getLiveType() {
        return liveType;
    }

    @Override
    public String getLiveParams() {
        return liveParams;
    }

    @Override
    public String getDynamicConfigs() {
        return dynamicConfigs;
    }

    @Override
    public DeepLinkInfo getDeepLinkInfo() {
        if (deepLinkInfo == null) {
            // Constructed even when deep_link is null, so this getter never returns null.
            deepLinkInfo = new DeepLinkInfo(deepLink);
            // TextUtils.isEmpty treats null and "" alike, so linkUrl overrides the link only when
            // it has text. This happens only when the DeepLinkInfo is first built.
            if (!TextUtils.isEmpty(linkUrl)) {
                deepLinkInfo.setLinkUrl(linkUrl);
            }
        }
        return deepLinkInfo;
    }

    public int getLiveSdkStatus() {
        return liveSdkStatus;
    }

    // The only setter here; it lets callers replace the value bound from
    // live_sdk_status_while_first_click after binding.
    public void setLiveSdkStatus(int liveSdkStatus) {
        this.liveSdkStatus = liveSdkStatus;
    }

    @FieldBinding(key = "reward_live", source = "DATA_SOURCE")
    public JSONObject rewardLive;

    @FieldBinding(key = "toast", source = "DSL")
    public String toast;

    @FieldBinding(key = "coupon_scene", source = "DSL")
    public int couponScene;

    @FieldBinding(key = "has_coupon", source = "DSL")
    public boolean hasCoupon;

    @FieldBinding(key = "amount", source = "DSL")
    public int amount;

    @FieldBinding(key = "live_sdk_status_while_first_click", source = "DATA_SOURCE")
    public int liveSdkStatus;
}
