// Stand-in for the Xiaohongshu share SDK's extra task info sent with a share (not served by any registry).
package com.xingin.xhssharesdk.model.sharedata;

import org.json.JSONException;
import org.json.JSONObject;

public class MeltaVelAppendInfo {
    /** The extra info as JSON; empty here, callers may subclass to add fields. */
    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
