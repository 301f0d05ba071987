/*
 * Represents a named log event, either rebuilt from a stored JSON record or created fresh with the
 * next value of a shared mediation counter. buildEventJson writes the event name, lets an optional
 * Callback set through setProcessor fill the root and return extra data, merges that with any
 * event_extra string found in params, and stamps a datetime. Each build overwrites eventExtra with
 * the merged result.
 */
package com.lorradex.event2;

import android.text.TextUtils;

import com.lorradex.meta.Metadata2;
import com.lorradex.bridge7.SettingsReader2;
import com.lorradex.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

@Metadata2(values = {0, 1, 1857, 43})
public class EventLog extends BaseEvent {
    public Callback processor;
    public String eventName;
    public SettingsReader2 deviceInfo;
    public long eventIndex;
    public JSONObject eventExtra;

    // All parsing shares one try, so if params is missing or event_extra is not valid JSON the
    // exception is swallowed before eventName is set, leaving eventName null and eventIndex 0.
    public EventLog(String id, JSONObject jsonObject) {
        super(id, jsonObject);
        try {
            String extra = jsonObject.optJSONObject("params").optString("event_extra");
            this.eventExtra = new JSONObject(extra);
            this.eventName = jsonObject.optString("event");
            this.eventIndex = this.eventExtra.optInt("eventIndex");
        } catch (Exception e) {
        }
    }

    // Each fresh instance takes the next counter value, so two events created in turn get
    // consecutive indexes such as 7 then 8.
    public EventLog(String name, SettingsReader2 deviceInfo) {
        super(null, null);
        this.eventName = name;
        this.deviceInfo = deviceInfo;
        this.eventIndex = EventCounters.sMediationEventIndex.incrementAndGet();
    }

    public void setProcessor(Callback processor) {
        this.processor = processor;
    }

    @Override // com.lorradex.event2.BaseEvent
    public byte getType() {
        return (byte) 2;
    }

    @Override // com.lorradex.event2.BaseEvent
    public byte getCategory() {
        return (byte) 3;
    }

    @Override // com.lorradex.event2.BaseEvent
    public String getEventName() {
        return this.eventName;
    }

    @Override // com.lorradex.event2.BaseEvent
    public JSONObject buildEventJson(String str) {
        // Without appInfo nothing is built and the inherited default object is returned.
        if (this.appInfo == null) {
            return this.defaultJson;
        }
        JSONObject root = new JSONObject();
        try {
            root.putOpt("event", this.eventName);
            Callback processor = this.processor;
            if (processor != null) {
                this.eventExtra = processor.process(root);
            }
            // root starts with only the event key, so params exists only if the processor added
            // it; otherwise the putOpt below skips the null value and no params key is written.
            JSONObject params = root.optJSONObject("params");
            if (params != null) {
                String extra = params.optString("event_extra");
                JSONObject existing = !TextUtils.isEmpty(extra) ? new JSONObject(extra) : null;
                JSONObject merged = mergeExtra(existing, this.eventExtra);
                this.eventExtra = merged;
                params.putOpt("event_extra", merged.toString());
            }
            root.putOpt("params", params);
            root.putOpt("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        } catch (Exception e) {
            // Record the failure inside the existing event_extra payload
            try {
                // The error text is added only when params already holds a non-empty event_extra
                // string; in every case the partly built root is still returned.
                JSONObject params = root.optJSONObject("params");
                if (params != null) {
                    String extra = params.optString("event_extra");
                    if (!TextUtils.isEmpty(extra)) {
                        JSONObject extraJson = new JSONObject(extra);
                        extraJson.putOpt("v3_err_msg", e.toString());
                        params.putOpt("event_extra", extraJson.toString());
                    }
                }
            } catch (Throwable th) {
            }
        }
        return root;
    }

    @Override // com.lorradex.event2.BaseEvent
    public long getEventIndex() {
        return this.eventIndex;
    }
}
