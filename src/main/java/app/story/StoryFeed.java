/*
 * Holds a story feed parsed by fastjson: stories, their users, collections, every story uuid and
 * the first story's uuid.
 */
package app.story;

import com.alibaba.fastjson.annotation.JSONField;

import app.user.UserProfile;

import java.util.Collections;
import java.util.List;

public class StoryFeed
{
  @JSONField(name="stories")
  public List<Story> stories;

  @JSONField(name="users")
  public List<UserProfile> users;

  @JSONField(name="all_story_uuids")
  public List<String> allStoryUuids;

  @JSONField(name="collections")
  public List<Collection2> collections;

  @JSONField(name="first_story_uuid")
  public String firstStoryUuid;

  public StoryFeed()
  {
    // Lists start as the shared immutable empty list, so they are not null before assignment but
    // reject any add.
    List emptyList = Collections.EMPTY_LIST;
    this.allStoryUuids = emptyList;
    this.collections = emptyList;
    this.stories = emptyList;
    this.users = emptyList;
  }
}
