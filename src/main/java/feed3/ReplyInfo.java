/*
 * Wraps one cursor page of reply comment UUIDs; CommentFeed uses it as a map value.
 */
package feed3;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;

public class ReplyInfo {
	@JSONField(name = "reply_comment_uuids")
	public StringCursorPage replyCommentUuids = new StringCursorPage();
}
