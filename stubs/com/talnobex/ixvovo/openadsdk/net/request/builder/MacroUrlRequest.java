// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): a GET of a tracking URL whose macros the caller has already filled in.
package com.talnobex.ixvovo.openadsdk.net.request.builder;

import com.talnobex.ixvovo.openadsdk.net.NetRequest;
import com.talnobex.ixvovo.openadsdk.net.request.RequestInfo;

public class MacroUrlRequest {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public NetRequest buildRequest(RequestInfo info) {
        return new NetRequest("GET", url, null, null);
    }
}
