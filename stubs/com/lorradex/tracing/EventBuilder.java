// Stand-in for the ad SDK's service-chain tracing (not served by any registry; its upload server can't be had):
// builds the report of one entry; with tracing off it is never asked to.
package com.lorradex.tracing;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {
    public Event build(String event, String adType, EntryStore.Entry entry) {
        return new Event(event, adType);
    }

    /** The payload cut to the size limit: the stand-in keeps only the event and ad type. */
    public JSONObject trim(JSONObject payload, int maxChars) {
        JSONObject trimmed = new JSONObject();
        try {
            trimmed.put("event", payload.opt("event"));
            trimmed.put("ad_type", payload.opt("ad_type"));
            trimmed.put("trimmed", true);
        } catch (JSONException ignored) {
        }
        return trimmed;
    }

    public static class Event {
        public final String event;
        public final String adType;

        public Event(String event, String adType) {
            this.event = event;
            this.adType = adType;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("event", event);
                json.put("ad_type", adType);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
