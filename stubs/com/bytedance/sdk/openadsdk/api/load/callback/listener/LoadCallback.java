// Stand-in for the Pangle/CSJ SDK's ad load callback (not served by any registry): the loaded ads, or the error.
package com.bytedance.sdk.openadsdk.api.load.callback.listener;

import java.util.List;

public interface LoadCallback {
    void onSuccess(List<?> ads);

    void onError(int code, String message);
}
