// Stand-in for the Xiaohongshu share SDK's video of a note (not served by any registry).
package com.xingin.xhssharesdk.model.sharedata;

public class XhsVideoInfo {
    public XhsVideoResourceBean video;
    public XhsImageResourceBean cover;

    public XhsVideoInfo(XhsVideoResourceBean video) {
        this.video = video;
    }
}
