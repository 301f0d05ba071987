// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): hands out ad loaders.
package com.talnobex.ixvovo.openadsdk.api;

import android.content.Context;

public interface IAdManager {
    IAdLoader createAdLoader(Context context);

    String getBiddingToken(AdSlot slot);

    String getSDKVersion();
}
