/*
 * Models a paged list of comments: cursor pages of comment UUIDs and of hot comment UUIDs, the
 * comment objects, their users and fans badges, with immutable empty defaults for keys the JSON
 * omits.
 */
package feed3;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommentList {

  /**
   * Accepts either alternate key, so one class reads both response shapes.
   */
  @JSONField(alternateNames = {"comment_uuids", "recent_comment_uuids"})
  public StringCursorPage commentUuids = new StringCursorPage();

  @JSONField(name = "hot_comment_uuids")
  public StringCursorPage hotCommentUuids = new StringCursorPage();

  @JSONField(name = "comments")
  public List<Comment> comments = Collections.emptyList();

  @JSONField(name = "users")
  public List<UserProfile> users = Collections.emptyList();

  @JSONField(name = "user_fans_badges")
  public Map<String, String> userFansBadges = Collections.emptyMap();
}
