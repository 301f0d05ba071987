/*
 * Coordinates a cache source and a network source so that at most one of them is started, or the
 * sink gets an error instead. The error and timeout callbacks, and a cache-ready callback, set
 * atomic flags and call dispatch. Dispatch picks the cache once it is ready and present; after a
 * failure it falls back to the network source or the error callback. The compare-and-set in
 * deliver lets only the first pick take effect. Network readiness is handed to the subclass's
 * load.
 */
package com.lorradex.loader2;

import com.lorradex.model2.RequestPolicy;
import com.lorradex.source.Loadable;
import com.lorradex.source.ResultSink;
import com.lorradex.meta.Metadata2;

import java.util.concurrent.atomic.AtomicBoolean;

@Metadata2(data = {0, 1, '5', 0x11})
public abstract class AsyncLoader extends BaseLoader {
    public final AtomicBoolean delivered = new AtomicBoolean(false);
    public final AtomicBoolean networkReady = new AtomicBoolean(false);
    public final AtomicBoolean cacheReady = new AtomicBoolean(false);
    public final AtomicBoolean failed = new AtomicBoolean(false);

    public AsyncLoader(ResultSink sink, RequestPolicy.PolicyConfig policy) {
        super(sink);
        this.config = policy;
    }

    @Override
    public void onReady(boolean isCache) {
        if (isCache) {
            cacheReady.set(true);
            dispatch();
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
        dispatch();
    }

    @Override
    public void onTimeout() {
        failed.set(true);
        dispatch();
    }

    // The cache wins whenever it is both ready and set, even after a failure; otherwise nothing
    // happens until failed is set.
    public void dispatch() {
        if (cacheReady.get() && cacheSource != null) {
            deliver(cacheSource, 2);
            return;
        }
        if (failed.get()) {
            if (netSource != null) {
                deliver(netSource, 1);
            } else {
                deliver(null, 3);
            }
        }
    }

    private void deliver(Loadable src, int stage) {
        // compareAndSet lets only the first caller through, so concurrent callbacks cannot start
        // two sources, or start one source and also report an error.
        if (delivered.compareAndSet(false, true)) {
            if (stage == 3) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            } else if (src != null) {
                src.load();
            }
        }
    }

    public abstract void load();
}
