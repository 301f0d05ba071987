// Stand-in for the ad SDK's host-context holder (not served by any registry): no SDK host hands a context
// over, so it answers null and AdSdkContext keeps the context initContext was given.
package com.zenbevex.autoservice;

import android.content.Context;

public final class SketchArgs {
    private SketchArgs() {
    }

    public static final class Holder {
        private Holder() {
        }

        public static Context getContext() {
            return null;
        }
    }
}
