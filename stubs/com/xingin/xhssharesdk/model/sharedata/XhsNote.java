// Stand-in for the Xiaohongshu share SDK's note to share (not served by any registry).
package com.xingin.xhssharesdk.model.sharedata;

import org.json.JSONException;
import org.json.JSONObject;

public class XhsNote {
    public String title;
    public String content;
    public XhsImageInfo imageInfo;
    public XhsVideoInfo videoInfo;

    public XhsNote setTitle(String title) {
        this.title = title;
        return this;
    }

    public XhsNote setContent(String content) {
        this.content = content;
        return this;
    }

    public XhsNote setImageInfo(XhsImageInfo imageInfo) {
        this.imageInfo = imageInfo;
        return this;
    }

    public XhsNote setVideoInfo(XhsVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        return this;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("content", content);
        if (imageInfo != null) {
            json.put("imageInfo", imageInfo.toJson());
        }
        if (videoInfo != null) {
            json.put("videoInfo", videoInfo.toJson());
        }
        return json;
    }
}
