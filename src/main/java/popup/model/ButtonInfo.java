/*
 * JSON-mapped button description holding label text, an icon URL and an action string.
 */
package popup.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ButtonInfo {
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "icon_url")
    public String iconUrl;
    @JSONField(name = "action")
    public String action;
}
