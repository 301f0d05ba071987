// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): an express (draw) ad; none is ever loaded.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
    void destroy();
}
