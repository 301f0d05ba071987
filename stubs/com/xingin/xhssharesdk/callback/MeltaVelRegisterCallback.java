// Stand-in for the Xiaohongshu share SDK's registration callback (not served by any registry).
package com.xingin.xhssharesdk.callback;

public interface MeltaVelRegisterCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception e);
}
