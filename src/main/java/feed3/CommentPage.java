/*
 * Holds a new comment UUID together with the comments, the three comment totals, the videos and
 * the users and fans badges of the same response, with lists and maps starting empty.
 */
package feed3;

import com.alibaba.fastjson.annotation.JSONField;

import app.media.VideoInfo;

import app.user.UserProfile;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommentPage {

	@JSONField(name = "new_comment_uuid")
	public String newCommentUuid;

	@JSONField(name = "comments")
	public List<Comment> comments = Collections.emptyList();

	/**
	 * These three totals match the ones in CommentCounts.
	 */
	@JSONField(name = "comment_count")
	public int commentCount;

	@JSONField(name = "audio_comment_count")
	public int audioCommentCount;

	@JSONField(name = "video_comment_count")
	public int videoCommentCount;

	@JSONField(name = "videos")
	public List<VideoInfo> videos = Collections.emptyList();
	@JSONField(name = "users")
	public List<UserProfile> users = Collections.emptyList();
	@JSONField(name = "user_fans_badges")
	public Map<String, String> userFansBadges = Collections.emptyMap();
}
