// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): how an ad request is meant.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN,
    PRELOAD,
    LOAD
}
