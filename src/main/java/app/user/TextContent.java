/*
 * Carries one text string read from the txt_content key of a JSON response.
 */
package app.user;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 文字返回
 */
public class TextContent {
    @JSONField(name = "txt_content")
    public String txtContent;
}
