/*
 * OAuth account fields openid, unionid and client_id, mapped from JSON as plain strings.
 */
package app.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class OauthAccount {
    @JSONField(name = "openid")
    public String openid;
    @JSONField(name = "unionid")
    public String unionid;
    @JSONField(name = "client_id")
    public String clientId;
}
