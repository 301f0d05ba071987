// Stand-in for the ad SDK's service-chain tracing (not served by any registry; its upload server can't be had):
// the uploader is stopped from the start, so no chain is ever handed back.
package com.lorradex.tracing;

import org.json.JSONObject;

public class ChainUploader {
    private TraceConfig config;

    public ChainUploader(TraceConfig config, EntryStore store, EntryCounter counter, Callback callback) {
        this.config = config;
    }

    /** Always stopped: there is no server to upload to. */
    public boolean isStopped() {
        return true;
    }

    public void flush(String reason) {
    }

    public void schedule() {
    }

    public void updateConfig(TraceConfig config) {
        this.config = config;
    }

    /** Receives each finished chain. */
    public interface Callback {
        void onChain(JSONObject chain);
    }
}
