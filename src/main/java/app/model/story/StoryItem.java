/*
 * Describes one card as fastjson maps it, with string identity, status and type, two long
 * timestamps, and two nullable strings that stay null when absent.
 */
package app.model.story;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class StoryItem {
    /**
     * Six type strings held in a public array; a caller can check an item's type against them.
     */
    public static final String[] freeTypes = {"story_free", "specified_collection_story_free", "user_rename", "svip_experience", "milerex", "ai_chat"};

    @JSONField(name = "uuid")
    public String uuid;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "source_text")
    public @Nullable
    String sourceText;
    @JSONField(name = "create_time")
    public long createTime;
    @JSONField(name = "expire_time")
    public long expireTime;
    @JSONField(name = "collection_uuid")
    public @Nullable
    String collectionUuid;
}
