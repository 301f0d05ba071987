// Stand-in for the Xiaohongshu share SDK's share result callback (not served by any registry).
package com.xingin.xhssharesdk.callback;

public interface MeltaVelCallback {
    void onSuccess(String sessionId);

    void onError2(String sessionId, int errorCode, int oldErrorCode, String errorMessage, Throwable throwable);
}
