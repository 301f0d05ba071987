/*
 * Holds collection search results mapped by fastjson: collection stories, a cursor page of their
 * uuids, and user profiles and tags. Keys missing from the JSON leave immutable empty lists and a
 * fresh StringCursorPage rather than null.
 */
package app.model.search;

import app.data.story.Story;
import app.model.page.StringCursorPage;
import app.model.tag.Tag;
import app.user.UserProfile;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class CollectionGroup {
    @JSONField(name = "collections")
    public List<Story> collections = Collections.emptyList();
    @JSONField(name = "collection_uuids")
    public StringCursorPage collectionUuids = new StringCursorPage();
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
    @JSONField(name = "tags")
    public List<Tag> tags = Collections.emptyList();
}
