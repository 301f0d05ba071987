/*
 * Models one comment thread: its comments, the UUID of the current comment, a cursor page of reply
 * UUIDs, and the users and fans badges, each starting empty when a key is missing.
 */
package feed3;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommentThread {

  @JSONField(name = "comments")
  public List<Comment> comments = Collections.emptyList();

  @JSONField(name = "current_comment_uuid")
  public String currentCommentUuid;

  @JSONField(name = "reply_comment_uuids")
  public StringCursorPage replyCommentUuids = new StringCursorPage();

  @JSONField(name = "users")
  public List<UserProfile> users = Collections.emptyList();

  @JSONField(name = "user_fans_badges")
  public Map<String, String> userFansBadges = Collections.emptyMap();
}
