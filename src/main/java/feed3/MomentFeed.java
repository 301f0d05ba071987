/*
 * Extends CommentFeed with the moments and a separate cursor page of top comment UUIDs, both empty
 * when absent.
 */
package feed3;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;
import unnamed.Moment;

import java.util.Collections;
import java.util.List;

public class MomentFeed extends CommentFeed {

  @JSONField(name = "moments")
  public List<Moment> moments = Collections.emptyList();

  @JSONField(name = "top_comment_uuids")
  public StringCursorPage topCommentUuids = new StringCursorPage();
}
