/*
 * Holds one comment as fastjson parses it from a response: its text, counts, author flags, reply
 * links, optional image, audio and video, and an optional ad placement. Some fields accept
 * alternate JSON keys, so the same class reads comments on stories, moments and discussions.
 * getPreviewText builds a short display string and is kept out of both serialization and
 * deserialization.
 */
package feed3;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import ads.model.AdPlacement;
import app.util.HashUtils;
import app.media.AudioInfo;
import app.media.ImageInfo;
import app.media.VideoInfo;

public class Comment {
	/**
	 * Filled from whichever of the three alternate keys the response carries.
	 */
	@JSONField(alternateNames = {"story_uuid", "moment_uuid", "discussion_uuid"})
	public String contentUuid;
	@JSONField(name = "uuid")
	public String uuid;

	@JSONField(name = "dialog_uuid")
	public String dialogUuid;

	@JSONField(name = "text")
	public String text;

	@JSONField(name = "type")
	public String type;

	@JSONField(name = "create_time")
	public long createTime;

	@JSONField(name = "like_count")
	public int likeCount;

	@JSONField(name = "total_reply_count")
	public int totalReplyCount;

	@JSONField(name = "is_author")
	public boolean isAuthor;

	@JSONField(alternateNames = {"is_story_author", "is_moment_author", "is_discussion_author"})
	public boolean isContentAuthor;

	@JSONField(name = "is_author_says")
	public boolean isAuthorSays;

	@JSONField(name = "author_uuid")
	public String authorUuid;

	@JSONField(name = "top_comment_uuid")
	@Nullable
	public String topCommentUuid;

	@JSONField(name = "reply_comment_uuid")
	@Nullable
	public String replyCommentUuid;

	@JSONField(name = "image")
	public ImageInfo image;

	@JSONField(name = "audio")
	public AudioInfo audio;

	@JSONField(name = "video")
	public VideoInfo video;

	@JSONField(name = "editable")
	public boolean editable;

	@JSONField(name = "show_svip_editable_icon")
	public boolean showSvipEditableIcon;

	@JSONField(name = "liked")
	public boolean liked;

	@JSONField(name = "available")
	public boolean available;

	@JSONField(name = "lucky_data")
	@Nullable
	public AdPlacement luckyData;

	/**
	 * With both flags off, fastjson neither writes a previewText key nor tries to set one.
	 */
	@JSONField(deserialize = false, serialize = false)
	public String getPreviewText() {
		// Adds the fixed image label in front only when an image is attached; the text goes
		// through HashUtils.format in both branches.
		return image != null ? "[图片]" + HashUtils.format(text) : HashUtils.format(text);
	}
}
