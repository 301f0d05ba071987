/*
 * Display fields of an ad creative from JSON. The action field has a non-null default, and width
 * and height are 0 when missing.
 */
package ads.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AdCreative {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "button_text")
    public String buttonText;
    @JSONField(name = "image")
    public String image;
    @JSONField(name = "icon")
    public String icon;
    @JSONField(name = "action")
    public String action = "";
    @JSONField(name = "height")
    public int height;
    @JSONField(name = "width")
    public int width;
}
