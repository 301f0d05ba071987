/*
 * Extends CommentFeed with a list of xstories, which stays empty until the JSON supplies the key.
 */
package feed3;

import com.alibaba.fastjson.annotation.JSONField;

import app.story.XStory;

import java.util.Collections;
import java.util.List;

public class XStoryFeed extends CommentFeed {
	@JSONField(name = "xstories")
	public List<XStory> xstories = Collections.emptyList();
}
