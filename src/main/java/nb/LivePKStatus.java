package nb;

import com.alibaba.fastjson.annotation.JSONField;

/** What the current user may do about PK battles in one live room (the room permission). */
public class LivePKStatus {
    /** The room is live, so a PK can take place in it. */
    @JSONField(name = "is_active")
    public boolean isActive;

    @JSONField(name = "is_owner")
    public boolean isOwner;

    /** PK is switched on for the room. */
    @JSONField(name = "is_enabled")
    public boolean isEnabled;

    @JSONField(name = "can_create")
    public boolean canCreate;

    @JSONField(name = "can_close")
    public boolean canClose;

    @JSONField(name = "can_invite")
    public boolean canInvite;
}
