/*
 * Fastjson bean for a page of AI images: a cursor page of their UUIDs, plain image infos and AI
 * image records. Every field has a non-null default, and the page is a fresh StringCursorPage.
 */
package app.model;

import app.media.ImageInfo;
import app.model.page.StringCursorPage;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class AiImageListResponse {
    @JSONField(name = "ai_image_uuids")
    public StringCursorPage aiImageUuids = new StringCursorPage();

    @JSONField(name = "images")
    public List<ImageInfo> images = Collections.EMPTY_LIST;

    @JSONField(name = "ai_images")
    public List<AiImage> aiImages = Collections.EMPTY_LIST;
}
