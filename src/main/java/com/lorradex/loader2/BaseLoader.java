/*
 * Holds the state shared by the loader variants: the result sink, the network and cache sources,
 * the request policy, the delivered stage and the last error. The three callbacks do nothing here;
 * subclasses override them to drive delivery.
 */
package com.lorradex.loader2;

import com.lorradex.model2.RequestPolicy;
import com.lorradex.source.Loadable;
import com.lorradex.source.ResultSink;
import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 53, 0x20})
public abstract class BaseLoader {
    public ResultSink callback;
    public Loadable netSource;
    public Loadable cacheSource;
    public RequestPolicy.PolicyConfig config;
    // Delivered stage: 1 = network source, 2 = cache source, 3 = error callback
    public int deliveredStage = -1;
    public int errorCode;
    public String errorMessage;

    public BaseLoader(ResultSink callback) {
        this.callback = callback;
    }

    public void setError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public void setNetSource(Loadable netSource) {
        this.netSource = netSource;
    }

    public void setCacheSource(Loadable cacheSource) {
        this.cacheSource = cacheSource;
    }

    public boolean hasCacheSource() {
        return cacheSource != null;
    }

    public void onReady(boolean isCache) {
    }

    public void onError(int errorCode, String errorMessage) {
    }

    public void onTimeout() {
    }
}
