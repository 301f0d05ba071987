// Stand-in for the Xiaohongshu share SDK's video of a note (not served by any registry).
package com.xingin.xhssharesdk.model.sharedata;

import org.json.JSONException;
import org.json.JSONObject;

public class XhsVideoInfo {
    public XhsVideoResourceBean video;
    public XhsImageResourceBean cover;

    public XhsVideoInfo(XhsVideoResourceBean video) {
        this.video = video;
    }

    public XhsVideoInfo(XhsVideoResourceBean video, XhsImageResourceBean cover) {
        this.video = video;
        this.cover = cover;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (video != null) {
            json.put("video", video.toJson());
        }
        if (cover != null) {
            json.put("cover", cover.toJson());
        }
        return json;
    }
}
