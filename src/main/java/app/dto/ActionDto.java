/*
 * JSON pair of display text and an action string.
 */
package app.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class ActionDto {
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "action")
    public String action;
}
