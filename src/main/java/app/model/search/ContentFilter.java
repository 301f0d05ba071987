/*
 * Groups several kinds of content from one JSON response. A cursor page of uuids is kept for each
 * kind: users, remark users, tags, collections and AI characters. Beside those pages are the
 * matching object lists and two flags. Every page and list has a non-null default, so a response
 * that omits a key still leaves an empty page or an immutable empty list.
 */
package app.model.search;

import androidx.annotation.Nullable;

import app.data.story.Story;
import app.model.CharacterInfo;
import app.model.page.StringCursorPage;
import app.model.tag.Tag;
import app.user.UserProfile;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ContentFilter {
    @JSONField(name = "user_uuids")
    public StringCursorPage userUuids = new StringCursorPage();
    @JSONField(name = "remark_user_uuids")
    public StringCursorPage remarkUserUuids = new StringCursorPage();
    @JSONField(name = "tag_uuids")
    public StringCursorPage tagUuids = new StringCursorPage();
    @JSONField(name = "collection_uuids")
    public StringCursorPage collectionUuids = new StringCursorPage();
    @JSONField(name = "ai_character_uuids")
    public StringCursorPage aiCharacterUuids = new StringCursorPage();
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
    @JSONField(name = "tags")
    public List<Tag> tags = Collections.emptyList();
    @JSONField(name = "collections")
    public List<Story> collections = Collections.emptyList();
    @JSONField(name = "ai_characters")
    public List<CharacterInfo> aiCharacters = Collections.emptyList();
    /**
     * A primitive, so it reads false when the key is absent.
     */
    @JSONField(name = "jump_to_collection")
    public boolean jumpToCollection;
    /**
     * Unlike the pages and lists, this has no default and stays null when the key is absent.
     */
    @JSONField(name = "act_video_promotion_collection_uuid")
    public @Nullable String actVideoPromotionCollectionUuid;
}
