// Stand-in for the Xiaohongshu share SDK's video resource (not served by any registry): a local file as a file Uri.
package com.xingin.xhssharesdk.model.sharedata;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class XhsVideoResourceBean {
    public Uri uri;
    public String networkUrl;

    public XhsVideoResourceBean(File file) {
        this.uri = file != null ? Uri.fromFile(file) : null;
    }

    public XhsVideoResourceBean(Uri uri) {
        this.uri = uri;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uri", uri != null ? uri.toString() : null);
        json.put("networkUrl", networkUrl);
        return json;
    }
}
