/*
 * JSON-mapped image with its URL, pixel width and height, an action string and whether login is
 * required before the action runs.
 */
package popup.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ImageAction {
    @JSONField(name = "img_url")
    public String imgUrl;
    @JSONField(name = "action")
    public String action;
    @JSONField(name = "img_height")
    public int imgHeight;
    @JSONField(name = "img_width")
    public int imgWidth;
    @JSONField(name = "login_required")
    public boolean loginRequired;
}
