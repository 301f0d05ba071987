// Stand-in for the Xiaohongshu share SDK's image list of a note (not served by any registry).
package com.xingin.xhssharesdk.model.sharedata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class XhsImageInfo {
    public List<XhsImageResourceBean> imageResourceList;

    public XhsImageInfo(List<XhsImageResourceBean> imageResourceList) {
        this.imageResourceList = imageResourceList != null ? imageResourceList : new ArrayList<>();
    }

    /** True when at least one image resource is valid. */
    public boolean isValid() {
        for (XhsImageResourceBean bean : imageResourceList) {
            if (bean != null && bean.isValid()) {
                return true;
            }
        }
        return false;
    }

    public JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (XhsImageResourceBean bean : imageResourceList) {
            list.put(bean.toJson());
        }
        return new JSONObject().put("imageResourceList", list);
    }
}
