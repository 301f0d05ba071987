/*
 * Holds one dialog message as read from JSON: its speaker, type and text, any choice options, and
 * which option was picked.
 */
package app.zalrevia;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import unnamed.UgcDialogOption;

public class DialogMessage {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "character_uuid")
    public String characterUuid;

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "text")
    public String text;

    @JSONField(name = "displayed_character_name")
    @Nullable
    public String displayedCharacterName;

    /**
     * Defaults to the shared immutable empty list, so a message without options iterates as empty
     * but cannot be appended to.
     */
    @JSONField(name = "options")
    public List<UgcDialogOption> options = Collections.EMPTY_LIST;

    @JSONField(name = "selected_option_uuid")
    @Nullable
    public String selectedOptionUuid;

    /**
     * Boxed so that null marks an absent key, apart from an explicit false.
     */
    @JSONField(name = "is_user_command")
    @Nullable
    public Boolean userCommand;

    @JSONField(name = "create_time")
    @Nullable
    public Long createTime;
}
