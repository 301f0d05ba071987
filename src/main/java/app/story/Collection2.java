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

    @JSONField(name = "cover_uuid")
    @Nullable
    public String coverUuid;

    /** The cover's dominant colour as hex without '#' (the serializable CollectionBean's cover_dominant_color). */
    @JSONField(name = "cover_dominant_color")
    @Nullable
    public String color;

    @JSONField(name = "to_be_continued")
    public boolean toBeContinued;

    public boolean isLocked() {
        return locked;
    }
}
