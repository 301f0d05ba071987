/*
 * Holds a story library parsed by fastjson: collections, stories and users as lists, and three
 * groups of story uuids as StringCursorPage objects.
 */
package app.story;

import com.alibaba.fastjson.annotation.JSONField;

import app.story.Story;
import unnamed.CollectionBean;
import app.model.page.StringCursorPage;
import app.user.UserProfile;

import java.util.Collections;
import java.util.List;

public class StoryLibrary
{
  @JSONField(name="collections")
  public List<CollectionBean> collections;

  @JSONField(name="my_story_uuids")
  public StringCursorPage myStoryUuids;

  @JSONField(name="read_story_uuids")
  public StringCursorPage readStoryUuids;

  @JSONField(name="stories")
  public List<Story> stories;

  @JSONField(name="subscribed_story_uuids")
  public StringCursorPage subscribedStoryUuids;

  @JSONField(name="users")
  public List<UserProfile> users;

  public StoryLibrary()
  {
    // Lists start as the shared immutable empty list, which rejects add.
    List emptyList = Collections.EMPTY_LIST;
    this.collections = emptyList;
    // Each cursor field gets its own new StringCursorPage, so none is null and none is shared.
    this.myStoryUuids = new StringCursorPage();
    this.readStoryUuids = new StringCursorPage();
    this.subscribedStoryUuids = new StringCursorPage();
    this.stories = emptyList;
    this.users = emptyList;
  }
}
