/*
 * Fastjson bean for one available style: a name, an optional description, a preview image UUID and
 * a style string, as listed by StylePricing.
 */
package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class StyleInfo {
    @JSONField(name = "name")
    public String name;

    @JSONField(name = "desc")
    @Nullable
    public String desc;

    @JSONField(name = "preview_image_uuid")
    public String previewImageUuid;

    @JSONField(name = "style")
    public String style;
}
