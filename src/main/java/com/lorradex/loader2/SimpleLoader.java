/*
 * Starts the cache source, the network source or the error callback, at most once, in response to
 * ready, error and timeout callbacks. Every callback sets its flag and runs load, which prefers a
 * ready cache source. Once timedOut is set, load starts the network source if there is one, and
 * otherwise reports the stored error after network readiness was signalled. An error also sets
 * timedOut, so it follows the same fallback path.
 */
package com.lorradex.loader2;

import com.lorradex.model2.RequestPolicy;
import com.lorradex.source.Loadable;
import com.lorradex.source.ResultSink;
import com.lorradex.meta.Metadata2;

import java.util.concurrent.atomic.AtomicBoolean;

@Metadata2(data = {0, 1, '5', 0x15})
public class SimpleLoader
        extends BaseLoader {
    public final AtomicBoolean delivered = new AtomicBoolean(false);
    public final AtomicBoolean failed = new AtomicBoolean(false);
    public final AtomicBoolean networkReady = new AtomicBoolean(false);
    public final AtomicBoolean cacheReady = new AtomicBoolean(false);
    public final AtomicBoolean timedOut = new AtomicBoolean(false);

    public SimpleLoader(ResultSink sink, RequestPolicy.PolicyConfig policy) {
        super(sink);
        this.config = policy;
    }

    @Override
    public void onReady(boolean isCache) {
        if (isCache) {
            cacheReady.set(true);
            load();
        } else {
            networkReady.set(true);
            load();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        failed.set(true);
        timedOut.set(true);
        load();
    }

    @Override
    public void onTimeout() {
        timedOut.set(true);
        load();
    }

    public void load() {
        // If the network source already won (stage 1), a later cache-ready call reaches deliver
        // and cancels the cache source; the deliveredStage != 2 test only skips the repeat call
        // when the cache itself won.
        if (cacheReady.get() && deliveredStage != 2 && cacheSource != null) {
            deliver(cacheSource, 2);
            return;
        }
        if (timedOut.get()) {
            if (netSource != null) {
                deliver(netSource, 1);
                return;
            }
            if (networkReady.get()) {
                // With no network source, the error is reported only once network readiness has
                // been signalled; a timeout alone leaves everything pending.
                deliver(null, 3);
            }
        }
    }

    // First caller wins; every later call cancels the source it was given, unless it matches
    // the winner.
    private void deliver(Loadable src, int stage) {
        if (delivered.compareAndSet(false, true)) {
            deliveredStage = stage;
            if (stage == 3) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            } else if (src != null) {
                src.load();
            }
        } else {
            if (src != null && stage != deliveredStage) {
                src.cancel();
            }
        }
    }
}
