// Stand-in for the ad SDK's service-chain tracing (not served by any registry; its upload server can't be had):
// one traced step of a service's life (created, failed, reused, ...), as AtsBoostReporter builds them.
package com.lorradex.tracing;

import com.lorradex.autoservice.Request2;
import com.lorradex.event.AdEvent;
import com.lorradex.event.AdRequestEvent;

public class TraceEvent {
    public final String type;
    public final String scene;
    public final String key;
    public final String tag;
    public final String config;
    public final int index;
    public final long value;
    public final boolean success;
    public final int origin;
    public final int count;

    public TraceEvent(String type, String scene, String key, String tag, String config, int index, long value, boolean success, int origin, int count) {
        this.type = type;
        this.scene = scene;
        this.key = key;
        this.tag = tag;
        this.config = config;
        this.index = index;
        this.value = value;
        this.success = success;
        this.origin = origin;
        this.count = count;
    }

    /** A service's proxy step (create, failure, reuse) for the request's service. */
    public static TraceEvent forService(String type, String key, String scene, Request2 request, boolean success) {
        return new TraceEvent(type, scene, key, "", request == null ? "" : request.serviceName, -1, 0L, success, -1, -1);
    }

    /** A tagged check on the request's service (RemoteServiceManager's version checks). */
    public static TraceEvent forTag(String key, String tag, int value, Request2 request) {
        return new TraceEvent("tag", "ats_b", key, tag, request == null ? "" : request.serviceName, -1, value, false, value, value);
    }

    public static TraceEvent forInit(AdEvent event) {
        return new TraceEvent("init", "ats_b", event.adType, "", "", -1, 0L, true, -1, -1);
    }

    public static TraceEvent forAdShow(AdRequestEvent event) {
        return new TraceEvent("ad_show", "ats_b", event.adType, "", "", -1, 0L, true, -1, -1);
    }
}
