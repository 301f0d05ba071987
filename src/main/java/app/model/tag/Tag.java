package app.model.tag;

import com.alibaba.fastjson.annotation.JSONField;

/** Server JSON model of a tag. The uuid "AI" marks AI stories. */
public class Tag {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "name")
    public String name;
}
