/*
 * Bundles user-created collections and stories with user profiles, regular collections and
 * stories, a cursor page of story uuids, tag relations and the current collection uuid. The lists
 * default to immutable empty lists and the uuid page to an empty page, so none of them is null
 * when its key is missing.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;
import app.user.UserProfile;
import app.story.Collection2;
import app.data.story.Story;

import java.util.Collections;
import java.util.List;

public class UgcBundle {
    @JSONField(name = "ugc_collections")
    public List<UgcCollection> ugcCollections = Collections.emptyList();
    @JSONField(name = "ugc_stories")
    public List<UgcStory> ugcStories = Collections.emptyList();
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
    @JSONField(name = "collections")
    public List<Collection2> collections = Collections.emptyList();
    @JSONField(name = "stories")
    public List<Story> stories = Collections.emptyList();
    @JSONField(name = "ugc_story_uuids")
    public StringCursorPage ugcStoryUuids = new StringCursorPage();
    /**
     * Has no default, so it is null when the key is absent.
     */
    @JSONField(name = "top_sub_tag_relation")
    public TopSubTagRelation topSubTagRelation;
    @JSONField(name = "current_ugc_collection_uuid")
    public String currentUgcCollectionUuid;
}
