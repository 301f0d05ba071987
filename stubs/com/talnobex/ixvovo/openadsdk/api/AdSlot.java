// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): an ad request.
package com.talnobex.ixvovo.openadsdk.api;

import java.util.HashMap;
import java.util.Map;

public class AdSlot {
    private String slotId;
    private int adSlotType;
    private final Map<String, String> requestParams = new HashMap<>();
    private final Map<String, String> extMap = new HashMap<>();

    public String getSlotId() {
        return slotId;
    }

    public void setAdSlotType(int adSlotType) {
        this.adSlotType = adSlotType;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }
}
