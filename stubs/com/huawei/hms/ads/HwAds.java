// Stand-in for the Huawei ads SDK (not served by any registry): init does nothing, no ads are served.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private HwAds() {
    }

    public static void init(Context context) {
    }
}
