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
}
