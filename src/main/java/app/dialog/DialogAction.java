/*
 * Carries three fastjson-mapped strings for a dialog action: a character uuid, a pass-through
 * value and a target dialog uuid.
 */
package app.dialog;

import com.alibaba.fastjson.annotation.JSONField;

public class DialogAction
{
  @JSONField(name="character_uuid")
  public String characterUuid;

  @JSONField(name="pass_through")
  public String passThrough;

  @JSONField(name="target_dialog_uuid")
  public String targetDialogUuid;
}
