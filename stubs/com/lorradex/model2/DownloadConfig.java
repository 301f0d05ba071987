// Stand-in for the ad SDK's download config model (built from the ad's download_conf JSON) (not served by any registry; the SDK copy's AdInfo2 builds it here). No
// field of it is read in this tree.
package com.lorradex.model2;

import org.json.JSONObject;

public class DownloadConfig {
    public DownloadConfig(JSONObject json) {
    }
}
