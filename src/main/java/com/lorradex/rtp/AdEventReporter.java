/*
 * Turns an ad lifecycle event and its ad record into a JSON analytics event and sends it. `report`
 * posts work to the main handler, where `buildEvent` delegates to `buildEventJson` and any
 * non-null result goes to `EventSender`. `buildEventJson` fills top-level event fields from the
 * event and record and nests ad details under "ad_info". `parseErrorCode` and `getAdCount` supply
 * derived numbers. A build failure yields null and nothing is sent.
 */
package com.lorradex.rtp;

import android.text.TextUtils;

import com.lorradex.stats.EventSender;
import com.lorradex.model2.AdData;
import com.lorradex.analytics.MainHandler;
import com.lorradex.meta.Metadata2;
import com.lorradex.suh.AdFieldExtractor;
import com.lorradex.tu.AdLoadRecord;
import com.lorradex.tu.AdRecord;
import com.lorradex.tu.AdResponse;
import com.lorradex.tu.UgenAd;
import com.lorradex.vue.AdConfig;

import org.json.JSONObject;

@Metadata2(codes = {0, 1, 878, 21})
public class AdEventReporter {

    public static JSONObject buildEvent(AdEvent adEvent, AdData adData, AdRecord adRecord) {
        return buildEventJson(adEvent, adData, adRecord);
    }

    /**
     * （辅助方法）取错误信息中 "message:" 之前部分的第二段作为数字解析，解析失败返回 0
     */
    private static int parseErrorCode(String errorMsg) {
        int errorCode = 0;
        if (TextUtils.isEmpty(errorMsg)) {
            return errorCode;
        }
        // For example, "code:123 message:timeout" splits to "code:123 ", which is trimmed and
        // split on ":" to give 123. A non-numeric second part throws inside the try, so 0 is kept.
        try {
            String[] errors = errorMsg.split("message:");
            if (errors != null && errors.length > 0) {
                String error = errors[0];
                if (!TextUtils.isEmpty(error)) {
                    error = error.trim();
                    String[] result = error.split(":");
                    // Fewer than two colon-separated parts, as in "123 message:x", leaves the code
                    // at 0.
                    if (result != null && result.length >= 2) {
                        error = result[1];
                        if (!TextUtils.isEmpty(error)) {
                            errorCode = Integer.valueOf(error.trim()).intValue();
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return errorCode;
    }

    private static JSONObject buildEventJson(AdEvent adEvent, AdData adData, AdRecord entity) {
        // The event and the record are required, but `adData` may be null and then only its
        // `ad_info` fields are left out.
        if (adEvent == null || entity == null) {
            return null;
        }
        // Any exception while building, such as a `JSONException`, returns null, which `report`
        // treats as nothing to send.
        try {
            JSONObject sb = new JSONObject();
            String lType = adEvent.getLifecycleType();
            String state = adEvent.getState();
            sb.putOpt("event_source", Integer.valueOf(1));
            sb.putOpt("lifecycle_id", entity.getLifecycleId());
            sb.putOpt("type", lType + "_" + state);
            sb.putOpt("l_type", lType);
            sb.putOpt("state", state);
            sb.putOpt("state_num", Integer.valueOf(EventStateUtil.getStateNum(adEvent)));
            // Only when the joined type equals `ad_load_loaded` on a load record is the actually
            // loaded count used; otherwise the count comes from `getAdCount`.
            if (("ad_load_loaded".equals(lType + "_" + state)) && (entity instanceof AdLoadRecord)) {
                sb.putOpt("ad_count", Integer.valueOf(((AdLoadRecord) entity).getLoadedCount()));
            } else {
                sb.putOpt("ad_count", Integer.valueOf(getAdCount(entity)));
            }
            // This top-level `bidding_type` comes from the record, while the one inside `ad_info`
            // is derived from `adData`.
            sb.putOpt("bidding_type", Integer.valueOf(entity.biddingType));
            if ((entity instanceof AdLoadRecord) && ((AdLoadRecord) entity).error != null) {
                int errorCode = ((AdLoadRecord) entity).error.getCode();
                // The reason is a number parsed from the message text, so a message without that
                // pattern gives reason 0, e.g. code 5 gives "5_0".
                int errorReason = parseErrorCode(((AdLoadRecord) entity).error.getMessage());
                sb.putOpt("error_code", Integer.valueOf(errorCode));
                sb.putOpt("error_reason", Integer.valueOf(errorReason));
                sb.putOpt("error_code_reason", errorCode + "_" + errorReason);
                sb.putOpt("error_msg", ((AdLoadRecord) entity).error.getMessage());
            }
            if (entity instanceof UgenAd) {
                sb.putOpt("ugen_id", ((UgenAd) entity).ugenId);
                sb.putOpt("category_id", ((UgenAd) entity).categoryId);
            }
            // For an entity that is both kinds, `putOpt` lets a non-null value here replace the
            // one just written.
            if (entity instanceof AdResponse) {
                sb.putOpt("ugen_id", ((AdResponse) entity).ugenId);
                sb.putOpt("category_id", ((AdResponse) entity).categoryId);
            }
            if (adEvent.getSource() != -1) {
                sb.putOpt("source", Integer.valueOf(adEvent.getSource()));
            }
            sb.putOpt("", adEvent.getExtra());
            JSONObject sb2 = new JSONObject();
            // A slot type of zero or below is omitted from `ad_info` entirely.
            if (entity.slotType > 0) {
                int adType = entity.slotType;
                // 类型 4 按 3 上报
                if (adType == 4) {
                    adType = 3;
                }
                sb2.putOpt("ad_slot_type", Integer.valueOf(adType));
            }
            sb2.putOpt("", entity.extra);
            if (adData != null) {
                sb2.putOpt("", adData.getTag());
                sb2.putOpt("", adData.getExtra());
                sb2.putOpt("req_id", adData.getRequestId());
                sb2.putOpt("bidding_type", Integer.valueOf(EventStateUtil.getBiddingType(adData)));
                sb2.putOpt("price", AdFieldExtractor.getPrice(adData));
                sb2.putOpt("landing_type", AdFieldExtractor.getLandingType(adData));
                sb2.putOpt("external_action", AdFieldExtractor.getExternalAction(adData));
            }
            sb.putOpt("ad_info", sb2);
            return sb;
        } catch (Exception e) {
            return null;
        }
    }

    public static void report(final AdEvent adEvent, final AdData adData, final AdRecord entity) {
        // With no main handler available the event is silently dropped.
        if (MainHandler.get() == null) return;
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                // Building and sending run later on the handler's thread, and any throwable there
                // is swallowed so reporting cannot crash that thread.
                try {
                    JSONObject jsonObject = buildEvent(adEvent, adData, entity);
                    if (jsonObject != null) {
                        EventSender.getInstance().send(jsonObject);
                    }
                } catch (Throwable th) {
                }
            }
        });
    }

    // Defaults to one ad. A load record whose config count is positive uses that count, for
    // example 3 gives 3. A count of 0 or less, a missing config or a non-load record all give 1.
    private static int getAdCount(AdRecord adRecord) {
        int result = 1;
        if (adRecord instanceof AdLoadRecord) {
            AdConfig adConfig = ((AdLoadRecord) adRecord).adConfig;
            if (adConfig != null) {
                int priority = adConfig.getCount();
                if (priority > 0) {
                    result = priority;
                }
            }
        }
        return result;
    }
}
