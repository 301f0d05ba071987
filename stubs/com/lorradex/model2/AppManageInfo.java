// Stand-in for the ad SDK's app-management info model (built from the ad's app_manage JSON) (not served by any registry; the SDK copy's AdInfo2 builds it here). No
// field of it is read in this tree.
package com.lorradex.model2;

import org.json.JSONObject;

public class AppManageInfo {
    public AppManageInfo(JSONObject json) {
    }
}
