/*
 * Fastjson bean with a style list that is null, not empty, when absent.
 */
package app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class StyleListResponse {
    @JSONField(name = "styles")
    public List<ImageStyle> styles;
}
