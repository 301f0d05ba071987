package livemodel;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import app.user.UserProfile;

/** A co-live invitation with the host who sent it and the viewer it asks. */
public class CoInvitationInfo {
    @JSONField(name = "invitation")
    public CoInvitation invitation;

    @JSONField(name = "inviter")
    public UserProfile inviter;

    @JSONField(name = "invitee")
    public UserProfile invitee;

    public CoInvitationInfo() {}

    public CoInvitationInfo(@NonNull CoInvitation invitation, @NonNull UserProfile inviter, @NonNull UserProfile invitee) {
        this.invitation = invitation;
        this.inviter = inviter;
        this.invitee = invitee;
    }
}
