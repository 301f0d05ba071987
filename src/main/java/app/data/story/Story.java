/*
 * Maps one story or collection from JSON. Optional counters use the boxed Integer and Long types,
 * so a missing key stays null instead of reading as 0. StoryState derives its card labels,
 * progress text and lock text from these fields.
 */
package app.data.story;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class Story {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "author_uuid")
    public String authorUuid;

    @JSONField(name = "cover_uuid")
    public String coverUuid;

    @JSONField(name = "cover_dominant_color")
    @Nullable
    public String coverDominantColor;

    @JSONField(name = "writer_count")
    public int writerCount;

    /**
     * StoryState compares this against short_text, long_text, video, audio and text; any other
     * value gets no type label.
     */
    @JSONField(name = "interaction_type")
    public String interactionType;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "display_author_name")
    @Nullable
    public String displayAuthorName;

    @JSONField(name = "desc")
    public String desc;

    @JSONField(name = "intro")
    @Nullable
    public String intro;

    /**
     * Together, is_locked and is_offline decide StoryState.isUnavailable and which lock text is
     * shown.
     */
    @JSONField(name = "is_locked")
    public boolean locked;

    @JSONField(name = "is_offline")
    public boolean offline;

    @JSONField(name = "to_be_continued")
    public boolean toBeContinued;

    @JSONField(name = "story_count")
    public int storyCount;

    /**
     * Null when the server omits it, whereas a primitive such as storyCount would read 0.
     */
    @JSONField(name = "click_count")
    @Nullable
    public Integer clickCount;

    // 阅读完成率，100为已读，其它数字为未读
    @JSONField(name = "read_percent")
    @Nullable
    public Integer readPercent;

    @JSONField(name = "update_story_count")
    @Nullable
    public Integer updateStoryCount;

    @JSONField(name = "is_subscribed")
    public boolean subscribed;

    @JSONField(name = "share_uuid")
    public String shareUuid;

    @JSONField(name = "series_uuid")
    public String seriesUuid;

    @JSONField(name = "monthly_ticket")
    @Nullable
    public Long monthlyTicket;

    /**
     * Both uuid lists default to an immutable empty list, so code must replace them rather than
     * add to them.
     */
    @JSONField(name = "writer_uuids")
    public List<String> writerUuids = Collections.emptyList();

    @JSONField(name = "tag_uuids")
    public List<String> tagUuids = Collections.emptyList();
}
