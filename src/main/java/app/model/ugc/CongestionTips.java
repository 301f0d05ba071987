/*
 * Holds optional tip content for congestion; the title, description and image may be null, while
 * the button text has no nullability annotation.
 */
package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class CongestionTips {
    @JSONField(name = "title")
    @Nullable
    public String title;
    @JSONField(name = "desc")
    @Nullable
    public String desc;
    @JSONField(name = "image_url")
    @Nullable
    public String imageUrl;
    @JSONField(name = "button_text")
    public String buttonText;
}
