// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the outcome of a request.
package com.talnobex.ixvovo.openadsdk.net;

public interface NetCallback {
    void onSuccess(NetResponse response);

    void onFailed(int errorCode, String msg);
}
