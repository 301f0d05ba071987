// Stand-in for the ad SDK's mini-program info model (not served by any registry; the SDK copy's
// LandingPageInfo builds it here from the ad's wc_miniapp_info JSON). No field of it is read in this tree.
package com.lorradex.model2;

import org.json.JSONObject;

public class MiniappInfo {
    /** A new info for the given JSON; null when there is none. */
    public static MiniappInfo fromJson(JSONObject json) {
        return json == null ? null : new MiniappInfo();
    }
}
