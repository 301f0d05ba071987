// Stand-in for the Xiaohongshu share SDK's note to share (not served by any registry).
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {
    public String title;
    public String content;
    public XhsImageInfo imageInfo;
    public XhsVideoInfo videoInfo;
}
