package app.config;

import com.alibaba.fastjson.annotation.JSONField;

/** QQ's oauth2.0/me reply for an access token: the user's openid and unionid (asked for with unionid=1). */
public class WechatAuth {
    @JSONField(name = "openid")
    public String openid;

    @JSONField(name = "unionid")
    public String unionid;
}
