// Stand-in for the Kwai open SDK (not served by any registry): the Kwai app is not installed, so every request is answered "not installed" through the listeners.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class KwaiOpenAPI {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IKwaiAPIEventListener> listeners = new CopyOnWriteArrayList<>();
    private final String sessionId = UUID.randomUUID().toString();
    private OpenSdkConfig config;

    public KwaiOpenAPI(Context context) {
    }

    public void setOpenSdkConfig(OpenSdkConfig config) {
        this.config = config;
    }

    public String getOpenAPISessionId() {
        return sessionId;
    }

    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        listeners.add(listener);
    }

    public void removeKwaiAPIEventListerer() {
        listeners.clear();
    }

    /** No Kwai app to take a content URI. */
    public boolean isAppSupportUri(Context context, BaseReq req) {
        return false;
    }

    public boolean sendReq(BaseReq req, Activity activity) {
        final BaseResp resp = new BaseResp(BaseResp.ERR_NOT_INSTALLED, "Kwai app is not installed", req.transaction);
        handler.post(() -> {
            for (IKwaiAPIEventListener l : listeners) {
                l.onRespResult(resp);
            }
        });
        return false;
    }
}
