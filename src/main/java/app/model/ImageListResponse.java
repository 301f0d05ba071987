/*
 * Fastjson bean holding image infos, AI image records and one AI image UUID.
 */
package app.model;

import app.media.ImageInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ImageListResponse {
    @JSONField(name = "images")
    public List<ImageInfo> images;

    @JSONField(name = "ai_images")
    public List<AiImage> aiImages;

    @JSONField(name = "ai_image_uuid")
    public String aiImageUuid;

    {
       // The instance initializer runs before any constructor body, so both lists start empty and
       // immutable; aiImageUuid stays null.
       images = Collections.EMPTY_LIST;
       aiImages = Collections.EMPTY_LIST;
    }
}
