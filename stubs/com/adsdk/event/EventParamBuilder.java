// Stand-in for the ad SDK's event reporter (not served by any registry; the SDK copy's com/adsdk/action popup
// filters report the user's choice through it): the SDK's event channel is not part of this build, so the
// event is dropped.
package com.adsdk.event;

import org.json.JSONObject;

import java.util.Map;

public final class EventParamBuilder {
    private EventParamBuilder() {
    }

    /** Reports the named event of an ad with its event extra and parameters: nowhere to send it. */
    public static void report(String event, JSONObject eventExtra, Map<String, Object> params) {
    }
}
