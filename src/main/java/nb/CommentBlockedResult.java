package nb;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user's state in a live session: the role there, and whether the user is blocked from commenting
 * or banned from streaming.
 */
public class CommentBlockedResult {
    @JSONField(name = "role")
    public String role;

    @JSONField(name = "is_comment_blocked")
    public boolean commentBlocked;

    @JSONField(name = "is_stream_banned")
    public boolean streamBaned;
}
