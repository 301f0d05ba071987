/*
 * Extends CommentList with the dialogs, collections and stories of the response and the current
 * dialog UUID, so one parse yields both the comments and their content.
 */
package feed3;

import com.alibaba.fastjson.annotation.JSONField;

import app.story.Collection2;
import story.Story;
import dialog.Dialog2;

import java.util.Collections;
import java.util.List;

public class DialogCommentList extends CommentList {

  @JSONField(name = "dialogs")
  public List<Dialog2> dialogs = Collections.emptyList();

  @JSONField(name="collections")
  public List<Collection2> collections = Collections.emptyList();

  @JSONField(name="stories")
  public List<Story> stories = Collections.emptyList();

  @JSONField(name = "current_dialog_uuid")
  public String currentDialogUuid;
}
