/*
 * Singleton listener that turns service-binding callbacks and ad events into trace events and
 * feeds them into a shared entry store and upload scheduler. Every callback goes through record(),
 * which drops the event when the uploader is stopped, tracing is disabled or the sampling roll
 * fails. When the store reports full, record() flushes it once and adds the event again. Ad init
 * and show events also build a size-capped JSON payload kept as lastPayload. Chains produced by
 * the uploader come back through a callback, are trimmed to the same size cap and are published as
 * an ats_chain stat.
 */
package com.lorradex.autoservice;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorradex.event.AdEvent;
import com.lorradex.event.AdRequestEvent;
import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.image2.ErrorReporter;
import com.lorradex.meta.Metadata2;
import com.lorradex.stats2.StatsReporter;
import com.lorradex.util.ThreadHandlers;

@Metadata2(data = {0, 1, 584, 64})
public class AtsBoostReporter implements LogListener {
    // Set once by getInstance under the class lock; it is volatile so the unlocked first check
    // sees a fully constructed object.
    public static volatile AtsBoostReporter instance = null;
    // Number of ad payloads built so far; reportEvent stops building once this reaches
    // config.maxEntries, and nothing in this class resets it.
    public volatile int entryCount;
    // Replaced as a whole by updateConfig, which passes the same instance to the store and
    // uploader so all three read matching limits.
    public volatile com.lorradex.tracing.TraceConfig config;
    public final com.lorradex.tracing.EntryStore entryStore;
    public final com.lorradex.tracing.ChainUploader uploader;
    public final com.lorradex.tracing.EntryCounter counter = new com.lorradex.tracing.EntryCounter();
    public final com.lorradex.tracing.EventBuilder eventBuilder = new com.lorradex.tracing.EventBuilder();
    public volatile JSONObject lastPayload;
    public volatile JSONObject chainPayload;
    // Holds the last proxyHolder seen per request key in logRequest; a later reuse with the same
    // key overwrites the earlier holder.
    public Map<String, Object> proxyCache = new ConcurrentHashMap<>(1);

    static {
        // Loading this class overwrites the AutoServiceManager log tag, so that tag depends on
        // whether this class has been initialised.
        AutoServiceManager.TAG = "AutoService_boost";
    }

    private AtsBoostReporter(Context appContext) {
        // The store and uploader are built from this same config, and the uploader's callback
        // routes each finished chain into storeChain.
        this.config = com.lorradex.tracing.TraceConfig.fromContext(appContext);
        this.entryStore = new com.lorradex.tracing.EntryStore(this.config);
        this.uploader = new com.lorradex.tracing.ChainUploader(this.config, this.entryStore, this.counter, new com.lorradex.tracing.ChainUploader.Callback() {
            @Override
            public void onChain(JSONObject chain) {
                setChain(AtsBoostReporter.this, chain);
            }
        });
    }

    public JSONObject getLastPayload() {
        return this.lastPayload;
    }

    public Map<String, Object> getProxyCache() {
        return this.proxyCache;
    }

    public static AtsBoostReporter getInstance() {
        return getInstance(AdSdkContext.getContext());
    }

    // Only the Context passed on the very first call is used; later calls return the existing
    // instance and ignore their argument.
    public static AtsBoostReporter getInstance(Context appContext) {
        if (instance == null) {
            synchronized (AtsBoostReporter.class) {
                if (instance == null) {
                    instance = new AtsBoostReporter(appContext);
                }
            }
        }
        return instance;
    }

    public JSONObject getChain() {
        return this.chainPayload;
    }

    @Override
    public void logException(String key, Throwable e) {
        // Records a create_failed trace, then schedules an exception stat with the key, a fixed
        // message and the stack trace when one is given; a JSONException leaves the payload partly
        // filled, but it is still sent.
        record(new com.lorradex.tracing.TraceEvent("create_failed", "ats_b", key, "", "", -1, 0L, false, -1, -1));
        JSONObject fieldsA = new JSONObject();
        JSONObject detail = new JSONObject();
        try {
            detail.put("key", key);
            detail.put("msg", "sv cr failed");
            fieldsA.put("object", detail);
            fieldsA.put("scene", "ats_b");
            if (e != null) {
                fieldsA.put("exception", Log.getStackTraceString(e));
            }
        } catch (JSONException ignored) {
        }
        reportException(fieldsA);
    }

    @Override
    public void logEvent(Request2 cfg, int value, Object responseHolder, Object proxyHolder) {
        this.record(com.lorradex.tracing.TraceEvent.forService("proxy_create", cfg == null ? "" : cfg.key, "ats_b", cfg, proxyHolder != null));
    }

    @Override
    public void logFailure(Request2 cfg, int value, String msg, Throwable e) {
        String key = cfg == null ? "" : cfg.key;
        this.record(com.lorradex.tracing.TraceEvent.forService("proxy_failed", key, "ats_b", cfg, false));
        JSONObject detail = new JSONObject();
        try {
            detail.put("key", key);
            detail.put("msg", msg);
            detail.put("type", value);
        } catch (JSONException ignored) {
        }
        reportDelayed("ats_b_proxy", detail, e);
    }

    @Override
    public void logRequest(Request2 cfg, Object responseHolder, Object proxyHolder, boolean expired, JSONObject result, Throwable e) {
        // The reuse trace counts as successful only when the entry was not expired and no
        // exception occurred.
        this.record(com.lorradex.tracing.TraceEvent.forService("reuse", cfg == null ? "" : cfg.key, "ats_b", cfg, !expired && e == null));
        if (cfg != null && proxyHolder != null && this.proxyCache != null) {
            this.proxyCache.put(cfg.key, proxyHolder);
        }
    }

    @Override
    public void logTagged(Request2 cfg, String key, int value) {
        this.record(com.lorradex.tracing.TraceEvent.forTag(cfg == null ? "" : cfg.key, key, value, cfg));
    }

    @Override
    public void logMetric(String svName, Object iface, int origin, int count) {
        this.record(new com.lorradex.tracing.TraceEvent("reg_update", "ats_b", svName, "", "", -1, 0L, true, origin, count));
    }

    @Override
    public void logError(int key, String value, Throwable payloadMap) {
        // The error code fills both numeric slots of the trace event.
        this.record(new com.lorradex.tracing.TraceEvent("exception", "ats_b", value, "", "", -1, 0L, false, key, key));
        JSONObject detail = new JSONObject();
        try {
            detail.put("msg", value);
            detail.put("code", key);
        } catch (JSONException ignored) {
        }
        reportDelayed("ats_b_e", detail, payloadMap);
    }

    @Override
    public void logReport(String logTag, Object msg, int type, String scene, String cfg, long value) {
        this.record(new com.lorradex.tracing.TraceEvent(!"local_img_loader".equals(logTag) ? "create" : "create", scene, logTag, "", cfg, -1, value, true, type, type));
    }

    @Override
    public void onAdEvent(AdEvent event) {
        if (event != null) {
            // record returns null when the event is filtered out, and reportEvent then builds
            // nothing.
            com.lorradex.tracing.EntryStore.Entry entry = this.record(com.lorradex.tracing.TraceEvent.forInit(event));
            String adType = event.adType;
            reportEvent("init", adType, entry);
        }
    }

    @Override
    public void onAdRequest(AdRequestEvent event) {
        if (event != null) {
            com.lorradex.tracing.EntryStore.Entry entry = this.record(com.lorradex.tracing.TraceEvent.forAdShow(event));
            String adType = event.adType;
            reportEvent("ad_show", adType, entry);
        }
    }

    private void reportEvent(String event, String adType, com.lorradex.tracing.EntryStore.Entry entry) {
        // Four gates: tracing is enabled, fewer than maxEntries payloads have been built, an entry
        // was recorded, and the counter has seen this entry fewer than maxRepeat times.
        if (this.config.enabled && this.entryCount < this.config.maxEntries && entry != null && this.counter.count(entry) < this.config.maxRepeat) {
            JSONObject payload = this.eventBuilder.build(event, adType, entry).toJson();
            // maxSizeKb << 10 turns kilobytes into a limit on the length of the serialised JSON,
            // e.g. 64 gives 65536 characters; longer payloads are trimmed by the event builder.
            if (payload.toString().length() > (this.config.maxSizeKb << 10)) {
                payload = this.eventBuilder.trim(payload, this.config.maxSizeKb << 10);
            }
            this.entryCount = this.entryCount + 1;
            setLastPayload(event, payload);
        }
    }

    // The scene argument is not used; only the payload is kept.
    public void setLastPayload(String scene, JSONObject payload) {
        this.lastPayload = payload;
    }

    private void storeChain(JSONObject chain) {
        if (chain == null) {
            return;
        }
        int maxSize = this.config.maxSizeKb << 10;
        // Drops trailing entries one at a time until the JSON fits or one entry is left, so an
        // oversized single entry is kept as is; entry_count and trimmed are rewritten on each
        // pass.
        while (chain.toString().length() > maxSize && chain.optJSONArray("entries") != null && chain.optJSONArray("entries").length() > 1) {
            chain.optJSONArray("entries").remove(chain.optJSONArray("entries").length() - 1);
            try {
                chain.put("entry_count", chain.optJSONArray("entries").length());
                chain.put("trimmed", true);
            } catch (JSONException ignored) {
            }
        }
        this.chainPayload = chain;
        // The chain is published even if it still exceeds the limit after trimming.
        StatsReporter.reportEventWithoutTarget("ats_chain", chain, false);
    }

    public static void setChain(AtsBoostReporter reporter, JSONObject chain) {
        reporter.storeChain(chain);
    }

    // Both delayed reporters post to the shared work handler with a fixed 2000 ms delay, so the
    // report runs on that handler and not on the caller's thread.
    private void reportException(final JSONObject payload) {
        ThreadHandlers.getWorkHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatsReporter.reportEventWithoutTarget("exception", payload, false);
            }
        }, 2000L);
    }

    private void reportDelayed(final String tag, final JSONObject payload, final Throwable ex) {
        ThreadHandlers.getWorkHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ErrorReporter.getInstance().report(tag, payload, ex);
            }
        }, 2000L);
    }

    private boolean shouldReport() {
        // A sampleRate of 1 or more keeps every event; below that, each call rolls again, so 0.25
        // keeps about one event in four.
        return !this.uploader.isStopped() && this.config.enabled && (this.config.sampleRate >= 1.0F || Math.random() < this.config.sampleRate);
    }

    private com.lorradex.tracing.EntryStore.Entry record(com.lorradex.tracing.TraceEvent event) {
        if (event == null || !shouldReport()) {
            return null;
        }
        com.lorradex.tracing.EntryStore.AddResult result = this.entryStore.add(event);
        // When the store is full, the uploader is flushed with reason entry_limit and the add is
        // retried once; the retried result is returned whatever it holds.
        if (result.full) {
            this.uploader.flush("entry_limit");
            result = this.entryStore.add(event);
        }
        // Every accepted event schedules the uploader.
        this.uploader.schedule();
        return result.entry;
    }

    public void updateConfig(JSONObject json) {
        com.lorradex.tracing.TraceConfig newConfig = com.lorradex.tracing.TraceConfig.fromJson(json);
        // A new config is applied only while the current one is enabled, so once tracing is off
        // this method cannot turn it back on; a null parse result is ignored.
        if (newConfig != null && this.config.enabled) {
            this.config = newConfig;
            this.entryStore.updateConfig(this.config);
            this.uploader.updateConfig(this.config);
        }
    }
}
