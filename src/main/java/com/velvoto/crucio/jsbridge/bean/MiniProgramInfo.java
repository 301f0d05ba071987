/*
 * Fastjson bean with a path and an optional thumbImage, nested in ShareInfo as wxMiniProgram.
 */
package com.velvoto.crucio.jsbridge.bean;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class MiniProgramInfo {
    @JSONField(name = "path")
    public String path;
    @Nullable
    @JSONField(name = "thumbImage")
    public String thumbImage;

}
