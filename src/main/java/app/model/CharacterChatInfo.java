/*
 * Fastjson bean pairing a character UUID with an update time and last dialog content; both of
 * those are null when absent.
 */
package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class CharacterChatInfo {

    @JSONField(name = "character_uuid")
    public String characterUuid;

    @JSONField(name = "update_time")
    @Nullable
    public Long updateTime;

    @JSONField(name = "last_dialog_content")
    @Nullable
    public String lastDialogContent;
}
