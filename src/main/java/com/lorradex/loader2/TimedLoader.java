/*
 * Races a network source against a delay timer and a cache fallback, starting at most one of the
 * network source, the cache source or the error callback. scheduleLoad must be called to post this
 * Runnable on the task handler. The timer firing, along with the ready, error and timeout
 * callbacks, sets flags and calls dispatch. Once timedOut is set, the pending timer is removed and
 * the network source is preferred; otherwise a fired timer plus network readiness may start the
 * cache early, subject to a policy check. deliver records the stage and cancels the losing source.
 */
package com.lorradex.loader2;

import com.lorradex.config.ConfigStore;
import com.lorradex.model2.RequestPolicy;
import com.lorradex.source.Loadable;
import com.lorradex.source.ResultSink;
import com.lorradex.meta.Metadata2;
import com.lorradex.util.ThreadHandlers;

import java.util.concurrent.atomic.AtomicBoolean;

@Metadata2(data = {0, 1, '5', '-'})
public class TimedLoader extends BaseLoader implements Runnable {
    public final int configId;
    public final String configKey;
    public final AtomicBoolean timerFired = new AtomicBoolean(false);
    public final AtomicBoolean delivered = new AtomicBoolean(false);
    public final AtomicBoolean failed = new AtomicBoolean(false);
    public final AtomicBoolean networkReady = new AtomicBoolean(false);
    public final AtomicBoolean timedOut = new AtomicBoolean(false);

    public TimedLoader(ResultSink sink, RequestPolicy.PolicyConfig policy, int configId, String configKey) {
        super(sink);
        this.config = policy;
        this.configId = configId;
        this.configKey = configKey;
    }

    public void scheduleLoad() {
        // The delay is resolved in order: a positive remote config value for configId and
        // configKey, then a positive policy timeout, else 10000. For example, a remote value of 0
        // with a policy timeout of 5000 gives 5000.
        long timeout = resolveTimeout();
        ThreadHandlers.getTaskHandler().postDelayed(this, timeout);
    }

    private long resolveTimeout() {
        long fromRemote = ConfigStore.getInstance().lookupLong(configId, configKey);
        if (fromRemote > 0) return fromRemote;
        if (config != null && config.getTimeout() > 0) return config.getTimeout();
        return 10000;
    }

    @Override
    public void run() {
        timerFired.set(true);
        dispatch();
    }

    @Override
    public void onReady(boolean isCache) {
        networkReady.set(true);
        dispatch();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        failed.set(true);
        timedOut.set(true);
        dispatch();
    }

    @Override
    public void onTimeout() {
        timedOut.set(true);
        dispatch();
    }

    public void dispatch() {
        if (timedOut.get()) {
            // Removing the posted callback keeps a late timer from calling dispatch again after
            // the outcome is settled.
            ThreadHandlers.getTaskHandler().removeCallbacks(this);
            if (netSource != null) {
                deliver(netSource, 1);
                return;
            }
            if (networkReady.get()) {
                // After a real error, the policy decides with the error code whether falling back
                // to cache is forbidden; if so, the error callback is used even when a cache
                // source exists.
                if (failed.get()) {
                    RequestPolicy.PolicyParams.Builder pb = new RequestPolicy.PolicyParams.Builder();
                    pb.setErrorCode(errorCode);
                    if (config.shouldForbid("forbid_realtime_use_cache", pb.build())) {
                        deliver(null, 3);
                        return;
                    }
                }
                if (cacheSource != null) {
                    deliver(cacheSource, 2);
                } else {
                    deliver(null, 3);
                }
            }
        } else if (timerFired.get() && networkReady.get()) {
            RequestPolicy.PolicyParams.Builder pb = new RequestPolicy.PolicyParams.Builder();
            pb.setErrorCode(-666);
            // Here the policy is looked up by the current deliveredStage, which is -1 unless
            // something was delivered, instead of the instance config. If it forbids cache use,
            // nothing is started and the loader waits for a timeout or error.
            RequestPolicy.PolicyConfig cfgByStage = RequestPolicy.forStage(deliveredStage);
            if (cfgByStage.shouldForbid("forbid_realtime_use_cache", pb.build())) {
                return;
            }
            if (cacheSource != null) {
                deliver(cacheSource, 2);
            }
        }
    }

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
            // Cancel the source that lost the race
            switch (stage) {
                case 1:
                    if (cacheSource != null) {
                        cacheSource.cancel();
                    }
                    break;
                case 2:
                    if (netSource != null) {
                        netSource.cancel();
                    }
                    break;
            }
        } else if (stage != deliveredStage && src != null) {
            src.cancel();
        }
    }
}
