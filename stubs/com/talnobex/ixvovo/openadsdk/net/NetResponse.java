// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): a response (none arrives in this build).
package com.talnobex.ixvovo.openadsdk.net;

public class NetResponse {
    private final int code;
    private final String body;

    public NetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
