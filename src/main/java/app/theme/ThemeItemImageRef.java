/*
 * JSON pairing of a theme item uuid with an image uuid; it has the same two fields as
 * ThemeItemImage.
 */
package app.theme;

import com.alibaba.fastjson.annotation.JSONField;

public class ThemeItemImageRef {
    @JSONField(name = "item_uuid")
    public String itemUuid;
    @JSONField(name = "image_uuid")
    public String imageUuid;
}
