package app.data.story;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The annotations map each field to its server JSON key, for example imageUuid to image_uuid.
 */
public class Badge {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "image_uuid")
    public String imageUuid;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "desc")
    public String desc;

    @JSONField(name = "create_time")
    public long createTime;

    /** The wealth badges of the live honors (see models.HonorResponse) carry these as well. */
    @JSONField(name = "id")
    public String id;

    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "key")
    public String key;

    @JSONField(name = "level")
    public int level;

    @JSONField(name = "level_text")
    public String levelText;

    @JSONField(name = "text_colors")
    public java.util.List<String> textColors = java.util.Collections.emptyList();

    @JSONField(name = "stroke_colors")
    public java.util.List<String> strokeColors = java.util.Collections.emptyList();

    /** The wealth value at which this badge is reached. */
    @JSONField(name = "value")
    public long value;
}
