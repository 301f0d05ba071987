/*
 * Fastjson bean for an image style: UUID, name, optional description and image UUID, as held in
 * AiImage.style.
 */
package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class ImageStyle {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "desc")
    @Nullable
    public String desc;

    @JSONField(name = "image_uuid")
    public String imageUuid;
}
