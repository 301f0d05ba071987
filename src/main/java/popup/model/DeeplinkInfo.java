/*
 * JSON-mapped deeplink URL together with whether opening it requires login.
 */
package popup.model;

import com.alibaba.fastjson.annotation.JSONField;

public class DeeplinkInfo {
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "login_required")
    public boolean loginRequired;
}
