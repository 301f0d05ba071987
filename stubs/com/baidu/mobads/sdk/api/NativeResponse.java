// Stand-in for the Baidu mobads SDK (not served by any registry): one loaded native ad (never handed out here, since every load answers no ad).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public interface NativeResponse {
    String getAdMaterialType();

    String getImageUrl();

    String getIconUrl();

    int getMainPicWidth();

    int getMainPicHeight();

    boolean isNeedDownloadApp();

    boolean isAdAvailable(Context context);

    void biddingFail(String reason, BiddingListener listener);
}
