/*
 * Models one page of a comment feed: hot and latest cursor pages of comment UUIDs, the comment
 * objects, and the stories, collections, users, AI characters and relations shown with them, plus
 * fans badges and reply cursors keyed by string. Every list and map starts as an immutable empty
 * collection, so a response missing a key still leaves the field non-null, but adding to a default
 * throws UnsupportedOperationException.
 */
package feed3;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.CharacterInfo;
import app.model.page.StringCursorPage;
import app.user.UserProfile;
import app.user.UserRelation;
import app.story.Collection2;
import app.data.story.Story;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommentFeed {
  @JSONField(name = "hot_comment_uuids")
  public StringCursorPage hotCommentUuids = new StringCursorPage();

  @JSONField(name = "latest_comment_uuids")
  public StringCursorPage latestCommentUuids = new StringCursorPage();

  /**
   * Reads whichever of the three alternate keys is present, whatever the field name says.
   */
  @JSONField(alternateNames = {"current_moment_uuid", "current_discussion_uuid", "current_story_uuid"})
  public String currentMomentUuid;

  @JSONField(name="comments")
  public List<Comment> comments = Collections.emptyList();

  @JSONField(name="collections")
  public List<Collection2> collections = Collections.emptyList();

  @JSONField(name="stories")
  public List<Story> stories = Collections.emptyList();

  @JSONField(name="users")
  public List<UserProfile> users = Collections.emptyList();

  @JSONField(name = "ai_characters")
  public List<CharacterInfo> aiCharacters = Collections.emptyList();

  @JSONField(name="xusers")
  public List<UserRelation> xusers = Collections.emptyList();

  @JSONField(name="user_fans_badges")
  public Map<String, String> userFansBadges = Collections.emptyMap();

  /**
   * Each value is a ReplyInfo holding a cursor page of reply UUIDs.
   */
  @JSONField(name = "top_comment_reply_infos")
  public Map<String, ReplyInfo> topCommentReplyInfos = Collections.emptyMap();
}
