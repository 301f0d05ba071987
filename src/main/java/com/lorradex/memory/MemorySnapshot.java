/*
 * Holds one immutable memory sample and turns it into JSON for reports. toJson gives a compact
 * form without deltas and builds the resource counts itself. toDetailedJson adds the three deltas
 * and uses the resource snapshot's own toJson, and toJsonWithStage adds a stage label to that
 * detailed form for page sessions. A JSONException at any put is swallowed, leaving the object
 * with whatever keys were added before it.
 */
package com.lorradex.memory;

import com.lorradex.meta.Metadata2;
import com.lorradex.resource.ResourceSnapshot;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2({0, 1, 241, 32})
public final class MemorySnapshot {
    public final long usedKb;
    public final long javaUsedKb;
    public final long limitKb;
    public final int ratio;
    public final long nativeKb;
    public final long deltaUsedKb;
    public final long deltaJavaKb;
    public final long deltaNativeKb;
    public final long timestamp;
    public final ResourceSnapshot resources;

    public MemorySnapshot(long usedKb, long javaUsedKb, long limitKb, int ratio, long nativeKb,
                          long deltaUsedKb, long deltaJavaKb, long deltaNativeKb, long timestamp, ResourceSnapshot resources) {
        this.usedKb = usedKb;
        this.javaUsedKb = javaUsedKb;
        this.limitKb = limitKb;
        this.ratio = ratio;
        this.nativeKb = nativeKb;
        this.deltaUsedKb = deltaUsedKb;
        this.deltaJavaKb = deltaJavaKb;
        this.deltaNativeKb = deltaNativeKb;
        this.timestamp = timestamp;
        // A null resource snapshot is replaced by ResourceSnapshot.EMPTY, because toDetailedJson
        // calls into resources without a null check.
        this.resources = resources != null ? resources : ResourceSnapshot.EMPTY;
    }

    // Writes five resource counters under fixed keys; a null argument produces an empty object.
    private static JSONObject resourcesToJson(ResourceSnapshot resources) {
        JSONObject resObj = new JSONObject();

        try {
            if (resources != null) {
                resObj.put("webview_count", resources.getWebviewCount());
                resObj.put("player_count", resources.getPlayerCount());
                resObj.put("native_ad_count", resources.getNativeAdCount());
                resObj.put("oom_count", resources.getOomCount());
                resObj.put("thread_count", resources.getThreadCount());
            }
        } catch (JSONException ignored) {
        }

        return resObj;
    }

    // False when the heap limit was unknown, in which case the sampler set the ratio to 0.
    // MemoryMonitor uses this to avoid caching that 0.
    public boolean isValid() {
        return this.limitKb > 0L && this.ratio >= 0;
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("used_kb", this.usedKb);
            obj.put("java_used_kb", this.javaUsedKb);
            obj.put("limit_kb", this.limitKb);
            obj.put("ratio", this.ratio);
            obj.put("native_kb", this.nativeKb);
            obj.put("ts", this.timestamp);
            obj.put("res", resourcesToJson(this.resources));
        } catch (JSONException ignored) {
        }

        return obj;
    }

    public JSONObject toDetailedJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("used_kb", this.usedKb);
            obj.put("java_used_kb", this.javaUsedKb);
            obj.put("limit_kb", this.limitKb);
            obj.put("ratio", this.ratio);
            obj.put("native_kb", this.nativeKb);
            obj.put("delta_used_kb", this.deltaUsedKb);
            obj.put("delta_java_kb", this.deltaJavaKb);
            obj.put("delta_native_kb", this.deltaNativeKb);
            obj.put("ts", this.timestamp);
            obj.put("res", this.resources.toJson());
        } catch (JSONException ignored) {
        }

        return obj;
    }

    // Stage values written by MemoryMonitor are PRE_SHOW, SHOW_W1 and up, and DESTROY.
    public JSONObject toJsonWithStage(String stage) {
        JSONObject obj = this.toDetailedJson();

        try {
            obj.put("stage", stage);
        } catch (JSONException ignored) {
        }

        return obj;
    }

    public int getRatio() {
        return this.ratio;
    }
}
