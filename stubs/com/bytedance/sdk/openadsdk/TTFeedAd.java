// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): a feed ad (none is ever loaded).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTFeedAd extends TTNativeAd {
    View getAdView();

    ComplianceInfo getComplianceInfo();

    TTImage getVideoCoverImage();

    void setActivityForDownloadApp(Activity activity);
}
