package app.story;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/** Server JSON model of a collection (the series a story belongs to). */
public class Collection2 {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "story_count")
    public int storyCount;

    /** A column rather than a story series. */
    @JSONField(name = "column")
    public boolean column;

    @JSONField(name = "desc")
    @Nullable
    public String description;

    @JSONField(name = "introduction")
    @Nullable
    public String introduction;

    @JSONField(name = "locked")
    public boolean locked;

    public boolean isLocked() {
        return locked;
    }
}
