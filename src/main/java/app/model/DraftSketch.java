package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One draft sketch entry. imageUuid may be null.
 */
public class DraftSketch {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "image_uuid")
    @Nullable
    public String imageUuid;

    /** The sketch's text (the prompt it was drawn from), if the draft has one. */
    @JSONField(name = "content")
    @Nullable
    public String content;

    /** The sketch's description, shown when it has no content. */
    @JSONField(name = "description")
    @Nullable
    public String description;
}
