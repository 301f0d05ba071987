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
}
