// Stand-in for the Xiaohongshu share SDK's image list of a note (not served by any registry).
package com.xingin.xhssharesdk.model.sharedata;

import java.util.ArrayList;
import java.util.List;

public class XhsImageInfo {
    public List<XhsImageResourceBean> imageResourceList;

    public XhsImageInfo(List<XhsImageResourceBean> imageResourceList) {
        this.imageResourceList = imageResourceList != null ? imageResourceList : new ArrayList<>();
    }
}
