/*
 * A character in a user-created story, with an avatar uuid, name, numeric role, uuid and an
 * optional AI description.
 */
package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class UgcCharacter {
    @JSONField(name = "avatar_uuid")
    public String avatarUuid;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "role")
    public int role;
    @JSONField(name = "uuid")
    public String uuid;
    @JSONField(name = "ai_desc")
    @Nullable
    public String aiDesc;

    /**
     * No-argument constructor that fastjson uses to build the instance before it sets fields.
     */
    public UgcCharacter() {
    }

    /**
     * Copies each argument into its matching field without checks; aiDesc may be null.
     */
    public UgcCharacter(String avatarUuid, String name, int role, String uuid, @Nullable String aiDesc) {
        this.avatarUuid = avatarUuid;
        this.name = name;
        this.role = role;
        this.uuid = uuid;
        this.aiDesc = aiDesc;
    }
}
