/*
 * Builds JSON events tagged with a numeric event_source (2 to 6) and hands each one to
 * EventSender. Ad events with source 2 or 6 must pass an allow list read from AdSdkContext's
 * shared helper. The parsed set is cached in the static fields and rebuilt only when the helper
 * returns a different array. Three of the reporters build their event inside a Runnable posted to
 * MainHandler's handler, while reportDeviceAndRuntime builds and sends on the caller's thread.
 * Failures are passed to StatsReporter under one tag and are never thrown to the caller.
 */
package com.lorradex.analytics;

import android.os.Handler;
import android.text.TextUtils;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.vue.AdConfig;
import com.lorradex.core.HandlerHolder;
import com.lorradex.device3.DeviceUtils;
import com.lorradex.bridge7.DeviceInfo2;
import com.lorradex.meta.Metadata2;
import com.lorradex.stats.EventNames;
import com.lorradex.stats.EventSender;
import com.lorradex.stats2.StatsReporter;
import com.lorradex.usage.ClockSourceImpl;
import com.lorradex.usage.UsageTracker;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@Metadata2(values = {0, 1, 1016, 32})
public class EventReporter {
    // Allow sets are cached together with the array they were built from
    public static volatile Set<String> cachedEventAllowSet;
    // Holds the array the event set was built from, so that loadAllowSet can tell whether the
    // cached set is still current.
    public static volatile JSONArray cachedEventAllowArray;
    public static volatile Set<String> cachedAdAllowSet;
    public static volatile JSONArray cachedAdAllowArray;

    // Collects start, session, timing and usage figures into one object. If any step throws, the
    // fields added so far are still returned, so the snapshot may be partial.
    private static JSONObject buildRuntimeInfo(AdConfig adConfig, int reqType) {
        JSONObject runtime = new JSONObject();
        // A set warmStart flag reports start_type 0, and anything else reports 1.
        boolean coldStart = true;
        try {
            if (HandlerHolder.warmStart.get()) {
                coldStart = false;
            }
            runtime.putOpt("start_type", coldStart ? 1 : 0);
            runtime.putOpt("session_ad_index", DeviceUtils.sessionAdIndex.get());
            if (adConfig != null) {
                // show_time is measured from the config's description value and is left out when
                // no config is given.
                runtime.putOpt("show_time", ClockSourceImpl.getInstance().elapsedSince(adConfig.getDescription()));
            }
            runtime.putOpt("sdk_init_timestamp", ClockSourceImpl.getInstance().getSdkInitTimestamp());
            runtime.putOpt("app_cold_startup_time", ClockSourceImpl.getInstance().getColdStartupTime());
            long foregroundTotal = UsageTracker.getForegroundTotal();
            // The total is background plus foreground time. For example, 300 background and 700
            // foreground give 1000 here and 700 for app_use_7_duration.
            runtime.putOpt("app_total_7_duration", UsageTracker.getBackgroundTotal() + foregroundTotal);
            runtime.putOpt("app_use_7_duration", foregroundTotal);
            runtime.putOpt("start_session", UsageTracker.getCachedCount());
            runtime.putOpt("req_type", reqType);
            return runtime;
        } catch (Throwable e) {
            StatsReporter.reportException("s_feature_data_v2", null, e);
            return runtime;
        }
    }

    // Sends two independent events, a device snapshot (source 3) and a runtime snapshot (source
    // 4). Each has its own try block, so a failure in the first still lets the second be sent.
    public static void reportDeviceAndRuntime(AdConfig adConfig, int reqType) {
        try {
            JSONObject deviceEvent = new JSONObject();
            deviceEvent.putOpt("event_source", 3);
            deviceEvent.putOpt("type", "device_snapshot");
            deviceEvent.putOpt("ts", System.currentTimeMillis());
            deviceEvent.putOpt("device", DeviceInfo2.collect());
            EventSender.getInstance().send(deviceEvent);
        } catch (Throwable e) {
            StatsReporter.reportException("s_feature_data_v2", null, e);
        }
        try {
            JSONObject runtimeEvent = new JSONObject();
            runtimeEvent.putOpt("event_source", 4);
            runtimeEvent.putOpt("type", "runtime_snapshot");
            runtimeEvent.putOpt("ts", System.currentTimeMillis());
            runtimeEvent.putOpt("runtime", buildRuntimeInfo(adConfig, reqType));
            EventSender.getInstance().send(runtimeEvent);
        } catch (Throwable e) {
            StatsReporter.reportException("s_feature_data_v2", null, e);
        }
    }

    // The empty-type and allow-list checks run on the caller's thread before anything is posted.
    // Source 2 is checked against the event list, because only source 6 uses the ad list.
    public static void reportAdEvent(final String eventType, final String requestId, final String adJson) {
        if (TextUtils.isEmpty(eventType) || !isAllowed(2, eventType)) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject ad;
                    // Malformed adJson throws here and drops the whole event, unlike
                    // reportAdEventDetailed, which sends it without ad fields.
                    if (!TextUtils.isEmpty(adJson)) {
                        ad = new JSONObject(adJson);
                    } else {
                        ad = null;
                    }
                    String reqId = requestId;
                    // When the caller gives no request id, the ad's own req_id is used instead.
                    if (TextUtils.isEmpty(reqId) && ad != null) {
                        reqId = ad.optString("req_id");
                    }
                    JSONObject event = new JSONObject();
                    event.putOpt("event_source", 2);
                    event.putOpt("type", eventType);
                    event.putOpt("ts", System.currentTimeMillis());
                    event.putOpt("ad_info", EventReporter.buildAdInfo(ad, reqId));
                    EventSender.getInstance().send(event);
                } catch (Throwable e) {
                    StatsReporter.reportException("s_feature_data_v2", null, e);
                }
            }
        });
    }

    // The explicit creativeId and adSlotType only fill gaps. Values already taken from the ad JSON
    // win over them.
    public static void reportAdEventDetailed(final String eventType, final String requestId, final String creativeId, final int adSlotType, final String adJson) {
        if (TextUtils.isEmpty(eventType) || !isAllowed(6, eventType)) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                JSONObject ad = null;
                if (!TextUtils.isEmpty(adJson)) {
                    try {
                        ad = new JSONObject(adJson);
                    } catch (Throwable ignored) {
                        // malformed ad JSON is reported without its fields
                    }
                }
                try {
                    JSONObject event = new JSONObject();
                    event.putOpt("event_source", 6);
                    event.putOpt("type", eventType);
                    event.putOpt("ts", System.currentTimeMillis());
                    JSONObject adInfo = EventReporter.buildAdInfo(ad, requestId);
                    // The has check keeps a creative_id found in the ad JSON from being
                    // overwritten by the parameter.
                    if (!TextUtils.isEmpty(creativeId) && !adInfo.has("creative_id")) {
                        adInfo.putOpt("creative_id", creativeId);
                    }
                    if (adSlotType > 0 && !adInfo.has("ad_slot_type")) {
                        adInfo.putOpt("ad_slot_type", adSlotType);
                    }
                    // ad_info is left out entirely when neither the ad, the request id nor the
                    // extra parameters gave any field.
                    if (adInfo.length() > 0) {
                        event.putOpt("ad_info", adInfo);
                    }
                    EventSender.getInstance().send(event);
                } catch (Throwable e) {
                    StatsReporter.reportException("s_feature_data_v2", null, e);
                }
            }
        });
    }

    // No allow-list check is made for this source (5). Any non-empty event type is posted.
    public static void reportEventWithInfo(final String eventType, final JSONObject info) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject event = new JSONObject();
                    event.putOpt("event_source", 5);
                    event.putOpt("type", eventType);
                    event.putOpt("ts", System.currentTimeMillis());
                    // info is merged after the fixed fields, so keys in info such as type or ts
                    // overwrite them.
                    EventReporter.mergeInto(event, info);
                    EventSender.getInstance().send(event);
                } catch (Throwable e) {
                    StatsReporter.reportException("s_feature_data_v2", null, e);
                }
            }
        });
    }

    public static JSONObject buildAdInfo(JSONObject ad, String reqId) {
        return extractAdInfo(ad, reqId);
    }

    // When MainHandler has no handler yet, the runnable is dropped without any report, so the
    // event is lost.
    private static void postToHandler(Runnable runnable) {
        Handler handler = MainHandler.getHandler();
        if (handler == null) {
            return;
        }
        handler.post(runnable);
    }

    // A "*" entry allows every type. If loading the list throws, the event is allowed after the
    // error is reported.
    private static boolean isAllowed(int eventSource, String eventType) {
        try {
            Set<String> allowSet = loadAllowSet(eventSource);
            if (allowSet.contains("*")) {
                return true;
            }
            return allowSet.contains(eventType);
        } catch (Throwable e) {
            StatsReporter.reportException("s_feature_data_v2", null, e);
            return true;
        }
    }

    private static Set<String> loadAllowSet(int eventSource) {
        Set<String> set;
        JSONArray jsonArray;
        // Source 6 reads the ad allow list, and every other source reads the event allow list.
        boolean adData = eventSource == 6;
        JSONArray allowList = AdSdkContext.getSharedHelper() != null ? adData ? AdSdkContext.getSharedHelper().getAdAllowList() : AdSdkContext.getSharedHelper().getEventAllowList() : null;
        if (allowList == null) {
            // With no helper, or a null list from it, fixed sets from EventNames are returned and
            // nothing is cached.
            return adData ? EventNames.BLANK_EVENTS : EventNames.ALLOWED_EVENTS;
        }
        if (adData) {
            set = cachedAdAllowSet;
            jsonArray = cachedAdAllowArray;
        } else {
            set = cachedEventAllowSet;
            jsonArray = cachedEventAllowArray;
        }
        // Reuse is keyed on the array reference. Only a different JSONArray instance from the
        // helper causes a rebuild.
        if (set != null && jsonArray == allowList) {
            return set;
        }
        HashSet<String> hashSet = new HashSet<>();
        for (int i = 0; i < allowList.length(); i++) {
            // Null and empty entries are skipped, so an array like ["a", "", null] yields the set
            // {a}.
            String entry = allowList.optString(i, null);
            if (!TextUtils.isEmpty(entry)) {
                hashSet.add(entry);
            }
        }
        if (adData) {
            cachedAdAllowArray = allowList;
            cachedAdAllowSet = hashSet;
            return hashSet;
        }
        cachedEventAllowArray = allowList;
        cachedEventAllowSet = hashSet;
        return hashSet;
    }

    // A non-empty reqId argument wins over the ad's own req_id. The numeric fields are copied only
    // when their key is present. For example, ad {"req_id":"r1","price":1.5} with an empty reqId
    // gives {"req_id":"r1","price":1.5}.
    private static JSONObject extractAdInfo(JSONObject ad, String reqId) {
        JSONObject adInfo = new JSONObject();
        try {
            if (!TextUtils.isEmpty(reqId)) {
                adInfo.putOpt("req_id", reqId);
            }
            if (ad != null) {
                String adId = ad.optString("ad_id", null);
                if (!TextUtils.isEmpty(adId)) {
                    adInfo.putOpt("ad_id", adId);
                }
                String creativeId = ad.optString("creative_id", null);
                if (!TextUtils.isEmpty(creativeId)) {
                    adInfo.putOpt("creative_id", creativeId);
                }
                if (TextUtils.isEmpty(reqId)) {
                    String adReqId = ad.optString("req_id", null);
                    if (!TextUtils.isEmpty(adReqId)) {
                        adInfo.putOpt("req_id", adReqId);
                    }
                }
                if (ad.has("ad_slot_type")) {
                    adInfo.putOpt("ad_slot_type", ad.optInt("ad_slot_type"));
                }
                if (ad.has("price")) {
                    adInfo.putOpt("price", ad.optDouble("price"));
                }
                if (ad.has("external_action")) {
                    adInfo.putOpt("external_action", ad.optInt("external_action"));
                }
                if (ad.has("landing_type")) {
                    adInfo.putOpt("landing_type", ad.optInt("landing_type"));
                }
            }
        } catch (Throwable e) {
            StatsReporter.reportException("s_feature_data_v2", null, e);
        }
        return adInfo;
    }

    public static void mergeInto(JSONObject target, JSONObject source) {
        copyFields(target, source);
    }

    // A null target or source makes this do nothing. Empty keys are skipped, and a failing key is
    // reported while copying continues with the next key.
    private static void copyFields(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!TextUtils.isEmpty(key)) {
                try {
                    target.putOpt(key, source.opt(key));
                } catch (Throwable e) {
                    StatsReporter.reportException("s_feature_data_v2", null, e);
                }
            }
        }
    }
}
