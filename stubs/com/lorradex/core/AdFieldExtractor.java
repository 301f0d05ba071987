// Stand-in for the ad SDK's request-field helper (not served by any registry; its server can't be had):
// no SDK endpoint is known, so buildUrl answers null and nothing is requested.
package com.lorradex.core;

import com.velvoto.crucio.App;

public final class AdFieldExtractor {
    private AdFieldExtractor() {
    }

    /** The SDK server's URL for the path: none. */
    public static String buildUrl(String path) {
        return null;
    }

    /** The host app's package name. */
    public static String getPackageName() {
        return App.getContext().getPackageName();
    }
}
