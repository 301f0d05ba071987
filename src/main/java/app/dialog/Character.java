package app.dialog;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A story character as read by DialogComposite and the dialog view holders. state is the
 * playback state DialogComposite copies: below 0 means not started.
 */
public class Character
{

	@JSONField(name="uuid")
	public String uuid;

	@JSONField(name="title")
	public String title;

	@JSONField(name="avatar_url")
	public String avatarUrl;

	@JSONField(name="is_hot")
	public boolean isHot;

	/** Below 0 until playback starts, as DialogComposite reads it. */
	public int state = -1;
}
