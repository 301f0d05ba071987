// Stand-in for the ad SDK's service-chain tracing (not served by any registry; its upload server can't be had):
// tracing is off, so AtsBoostReporter records, stores and reports nothing.
package com.lorradex.tracing;

import android.content.Context;

import org.json.JSONObject;

public class TraceConfig {
    public boolean enabled;
    /** Reports per reporter lifetime. */
    public int maxEntries;
    /** Reports per entry. */
    public int maxRepeat;
    /** The largest payload, in kilobytes of JSON text. */
    public int maxSizeKb;
    /** The fraction of events recorded (1 = all). */
    public float sampleRate;

    /** The config the reporter starts with: tracing off. */
    public static TraceConfig fromContext(Context context) {
        return new TraceConfig();
    }

    /** A config sent by the SDK's server: none is taken (null keeps the current one). */
    public static TraceConfig fromJson(JSONObject json) {
        return null;
    }
}
