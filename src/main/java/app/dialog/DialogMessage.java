/*
 * Pairs a character uuid with message content under snake_case JSON keys; the no-argument
 * constructor leaves both fields null.
 */
package app.dialog;

import com.alibaba.fastjson.annotation.JSONField;

public class DialogMessage
{

	public DialogMessage()
	{
	}

	public DialogMessage(String characterUuid, String content)
	{
		this.characterUuid = characterUuid;
		this.content = content;
	}

	@JSONField(name="character_uuid")
	public String characterUuid;

	@JSONField(name="content")
	public String content;
}
