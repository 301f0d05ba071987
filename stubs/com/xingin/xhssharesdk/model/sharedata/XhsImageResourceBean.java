// Stand-in for the Xiaohongshu share SDK's image resource (not served by any registry): a local file (as a file Uri) or a network URL.
package com.xingin.xhssharesdk.model.sharedata;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class XhsImageResourceBean {
    public Uri uri;
    public String networkUrl;

    public XhsImageResourceBean(File file) {
        this.uri = file != null ? Uri.fromFile(file) : null;
    }

    public XhsImageResourceBean(Uri uri) {
        this.uri = uri;
    }

    public boolean isValid() {
        return uri != null || !TextUtils.isEmpty(networkUrl);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uri", uri != null ? uri.toString() : null);
        json.put("networkUrl", networkUrl);
        return json;
    }
}
