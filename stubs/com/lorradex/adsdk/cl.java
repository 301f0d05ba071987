// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the app's ad init (initAdSdk) inlines:
// the first init step, which hands the SDK its context.
package com.lorradex.adsdk;

import android.content.Context;

import unnamed.AdSdkHelper;

public final class cl {
    private cl() {
    }

    public static void hl(Context context) {
        AdSdkHelper.setup(context);
    }
}
