// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): what a request is about: the ad slot and the parameters to report.
package com.talnobex.ixvovo.openadsdk.net.request;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;

import java.util.HashMap;
import java.util.Map;

public class RequestInfo {
    private AdSlot slot;
    private Map<String, Object> params = new HashMap<>();

    public AdSlot getSlot() {
        return slot;
    }

    public void setSlot(AdSlot slot) {
        this.slot = slot;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params == null ? new HashMap<>() : params;
    }
}
