/*
 * Fastjson bean for a game role: a name, an optional description and an avatar image UUID.
 */
package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class GameRole {
    @JSONField(name = "name")
    public String name;

    @JSONField(name = "desc")
    @Nullable
    public String desc;

    @JSONField(name = "avatar_image_uuid")
    public String avatarImageUuid;
}
