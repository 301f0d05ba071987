// Stand-in for the Kwai open SDK's platform helper (not served by any registry): no Kwai app is installed, so no package answers a request.
package com.kwai.opensdk.sdk.utils;

import android.content.Context;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public final class KwaiPlatformUtil {
    private KwaiPlatformUtil() {
    }

    public static String getPackageNameByReq(Context context, BaseReq req) {
        return null;
    }
}
