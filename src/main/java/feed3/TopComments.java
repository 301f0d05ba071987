/*
 * Wraps a single cursor page of top comment UUIDs, which starts empty when the key is missing.
 */
package feed3;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;

public class TopComments {

  @JSONField(name = "top_comment_uuids")
  public StringCursorPage topCommentUuids = new StringCursorPage();
}
