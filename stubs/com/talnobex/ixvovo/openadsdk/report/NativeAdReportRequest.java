// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): an event report of an ad: a POST whose JSON body holds the event, the ad's slot and the parameters.
package com.talnobex.ixvovo.openadsdk.report;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.net.NetRequest;
import com.talnobex.ixvovo.openadsdk.net.request.RequestInfo;

import org.json.JSONObject;

import java.util.Map;

public class NativeAdReportRequest {
    private final String eventType;
    private final INativeAd nativeAd;
    private final AdSlot slot;

    public NativeAdReportRequest(String eventType, INativeAd nativeAd, AdSlot slot) {
        this.eventType = eventType;
        this.nativeAd = nativeAd;
        this.slot = slot;
    }

    public NetRequest buildRequest(RequestInfo info) {
        JSONObject body = new JSONObject();
        try {
            body.put("event_type", eventType);
            if (slot != null) {
                body.put("slot_id", slot.getSlotId());
            }
            if (info != null) {
                for (Map.Entry<String, Object> entry : info.getParams().entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception ignored) {
            // a value JSON cannot hold is left out
        }
        return new NetRequest("POST", "", null, body.toString());
    }
}
