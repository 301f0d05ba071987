package livemodel;

import com.alibaba.fastjson.annotation.JSONField;

/** A host's invitation to a viewer to join the live on a seat (co-live). */
public class CoInvitation {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "session_uuid")
    public String sessionUuid;

    @JSONField(name = "inviter_uuid")
    public String inviterUuid;

    @JSONField(name = "invitee_uuid")
    public String inviteeUuid;
}
