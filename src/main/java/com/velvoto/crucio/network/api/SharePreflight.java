package com.velvoto.crucio.network.api;

import com.alibaba.fastjson.annotation.JSONField;

/** What /v7/share/preflight answers: the share token and, for dubbed stories, the share video. */
public class SharePreflight {
    @JSONField(name = "token")
    public String token;

    @JSONField(name = "dubbing_share_video_url")
    public String dubbingShareVideoUrl;
}
