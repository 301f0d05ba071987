/*
 * JSON pairing of a theme item uuid with one image uuid.
 */
package app.theme;

import com.alibaba.fastjson.annotation.JSONField;

public class ThemeItemImage {
    @JSONField(name = "item_uuid")
    public String itemUuid;
    @JSONField(name = "image_uuid")
    public String imageUuid;
}
