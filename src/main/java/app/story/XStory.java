package app.story;

import com.alibaba.fastjson.annotation.JSONField;

/** Server JSON model of the current user's draft state of a story. */
public class XStory {
    @JSONField(name = "uuid")
    public String uuid;

    /** Draft progress in percent; 100 means finished. */
    @JSONField(name = "progress")
    public int progress;
}
