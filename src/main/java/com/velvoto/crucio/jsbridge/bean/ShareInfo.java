/*
 * Fastjson bean for share content: title, desc, link, type, extra and an optional nested
 * MiniProgramInfo.
 */
package com.velvoto.crucio.jsbridge.bean;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class ShareInfo {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "link")
    public String link;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "extra")
    public String extra;
    @Nullable
    @JSONField(name = "wxMiniProgram")
    public MiniProgramInfo wxMiniProgram;

    public ShareInfo() {
    }

    /**
     * Fills only title, desc and link, so type, extra and wxMiniProgram stay null.
     */
    public ShareInfo(String title, String desc, String link) {
        this.title = title;
        this.desc = desc;
        this.link = link;
    }

}
