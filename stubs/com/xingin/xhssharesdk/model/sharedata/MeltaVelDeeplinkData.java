// Stand-in for the Xiaohongshu share SDK's share deeplink payload (not served by any registry).
package com.xingin.xhssharesdk.model.sharedata;

import org.json.JSONException;
import org.json.JSONObject;

public class MeltaVelDeeplinkData {
    public XhsNote noteInfo;
    public MeltaVelAppendInfo task;
    public String shareType;
    public String sdkVersion;
    public String thirdAppPackage;
    public String thirdAppVersion;
    public String shareSessionId;
    public long startShareTimestamp;
    public String did;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (noteInfo != null) {
            json.put("noteInfo", noteInfo.toJson());
        }
        if (task != null) {
            json.put("task", task.toJson());
        }
        json.put("shareType", shareType);
        json.put("sdkVersion", sdkVersion);
        json.put("thirdAppPackage", thirdAppPackage);
        json.put("thirdAppVersion", thirdAppVersion);
        json.put("shareSessionId", shareSessionId);
        json.put("startShareTimestamp", startShareTimestamp);
        json.put("did", did);
        return json;
    }
}
