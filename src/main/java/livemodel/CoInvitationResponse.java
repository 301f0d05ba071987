package livemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

/** A page of co-live invitations: the page lists invitation uuids, the invitations and their users come beside it. */
public class CoInvitationResponse {
    @JSONField(name = "page")
    public StringCursorPage page = new StringCursorPage();

    @JSONField(name = "invitations")
    public List<CoInvitation> invitations = Collections.emptyList();

    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}
