package com.velvoto.crucio.jsbridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The story a page's "write new story" call ended with.
 */
public class UgcStoryParams {
    @JSONField(name = "storyUuid")
    public String storyUuid;

    public UgcStoryParams() {
    }

    public UgcStoryParams(String storyUuid) {
        this.storyUuid = storyUuid;
    }
}
