package app.story;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

/** Server JSON model of one story (a chapter of a collection). */
public class Story {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "collection_uuid")
    public String collectionUuid;

    @JSONField(name = "author_uuid")
    public String authorUuid;

    /** "text", "short_text", "long_text", "audio", "video", "ai_interactive" or "ai_interactive2". */
    @JSONField(name = "type")
    public String type;

    /** "video_v1" and "video_v2" mark video stories. */
    @JSONField(name = "version")
    @Nullable
    public String version;

    @JSONField(name = "title")
    @Nullable
    public String title;

    @JSONField(name = "chapter_title")
    @Nullable
    public String chapterTitle;

    /** Zero-based position of the story in its collection. */
    @JSONField(name = "index")
    public int index;

    @JSONField(name = "writer_uuids")
    public List<String> writerUuids = Collections.emptyList();
}
