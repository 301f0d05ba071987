/*
 * Holds the data behind a search home screen as fastjson maps it from snake_case keys: hot tags
 * and story uuids, the stories, xstories and collections they refer to, users, banner slots and
 * top-search buttons. Every field defaults to an immutable empty map or list, so readers need no
 * null checks but must copy before adding entries.
 */
package app.model.search;

import app.story.Collection2;
import app.story.Story;
import app.story.XStory;
import app.model.tag.Tag;
import app.user.UserProfile;
import popup.model.ButtonInfo;
import popup.model.ImageLink;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HomeSearchData {

    /**
     * Maps string keys to text; an absent key leaves Collections.emptyMap(), on which put throws.
     */
    @JSONField(name = "tag_info_texts")
    public Map<String, String> tagInfoTexts = Collections.emptyMap();
    @JSONField(name = "hot_tags")
    public List<Tag> hotTags = Collections.emptyList();
    /**
     * A plain list of uuids, not a StringCursorPage, so it carries no cursor.
     */
    @JSONField(name = "hot_story_uuids")
    public List<String> hotStoryUuids = Collections.emptyList();
    /**
     * Story here is app.story.Story, not the app.data.story.Story in CollectionGroup.
     */
    @JSONField(name = "stories")
    public List<Story> stories = Collections.emptyList();
    @JSONField(name = "xstories")
    public List<XStory> xstories = Collections.emptyList();
    @JSONField(name = "collections")
    public List<Collection2> collections = Collections.emptyList();
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
    @JSONField(name = "banner_op_slots")
    public List<ImageLink> bannerOpSlots = Collections.emptyList();
    @JSONField(name = "top_searches")
    public List<ButtonInfo> topSearches = Collections.emptyList();
}
