/*
 * Fastjson bean for one selectable chat mode: its value, name and description.
 */
package app.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ChatModeOption {
    @JSONField(name = "value")
    public String value;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "desc")
    public String desc;
}
