/*
 * Forwards ad load outcomes to a LoadCallback through one shared dispatcher, passing a successful
 * model list, or an error code and message, straight through.
 */
package com.bytedance.sdk.openadsdk.core.component.dispatch;

import com.bytedance.sdk.openadsdk.core.base.BaseDispatcher;
import com.lorradex.adinfo.AdModel;
import com.bytedance.sdk.openadsdk.api.load.callback.listener.LoadCallback;

import java.util.List;

public class AdLoadDispatcher extends BaseDispatcher<LoadCallback, List<AdModel>> {

    /**
     * Private, so the eagerly built INSTANCE is the only dispatcher.
     */
    private AdLoadDispatcher() {

    }

    private final static AdLoadDispatcher INSTANCE = new AdLoadDispatcher();

    public static AdLoadDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public int getType() {
        // Fixed type code returned on every call.
        return 5;
    }

    @Override
    public void onSuccess(LoadCallback loadCallback, List<AdModel> models) {
        // A null callback drops the result instead of throwing.
        if (loadCallback != null) {
            loadCallback.onSuccess(models);
        }
    }

    @Override
    public void onError(LoadCallback loadCallback, int code, String message) {
        if (loadCallback != null) {
            loadCallback.onError(code, message);
        }
    }
}
