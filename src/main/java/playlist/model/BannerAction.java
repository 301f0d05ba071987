/*
 * JSON-mapped holder for a banner's target URL and whether login is needed before opening it.
 */
package playlist.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BannerAction {
    @JSONField(name = "login_required")
    public boolean loginRequired;
    @JSONField(name = "url")
    public String url;
}
