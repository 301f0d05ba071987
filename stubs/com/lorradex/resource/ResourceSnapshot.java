// Stand-in for the ad SDK's snapshot of its live resources (not served by any registry; the SDK copy's
// MemorySnapshot and MemorySampler read it here): counts of web views, players, native ads, OOMs and threads.
package com.lorradex.resource;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceSnapshot {
    /** The snapshot with every count at zero. */
    public static final ResourceSnapshot EMPTY = new ResourceSnapshot(0, 0, 0, 0, 0);

    private final int webviewCount;
    private final int playerCount;
    private final int nativeAdCount;
    private final int oomCount;
    private final int threadCount;

    public ResourceSnapshot(int webviewCount, int playerCount, int nativeAdCount, int oomCount, int threadCount) {
        this.webviewCount = webviewCount;
        this.playerCount = playerCount;
        this.nativeAdCount = nativeAdCount;
        this.oomCount = oomCount;
        this.threadCount = threadCount;
    }

    public int getWebviewCount() {
        return webviewCount;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public int getNativeAdCount() {
        return nativeAdCount;
    }

    public int getOomCount() {
        return oomCount;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("webview_count", webviewCount);
            json.put("player_count", playerCount);
            json.put("native_ad_count", nativeAdCount);
            json.put("oom_count", oomCount);
            json.put("thread_count", threadCount);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
