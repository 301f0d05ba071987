/*
 * Fastjson bean grouping a milerex UUID with its fishponds memberships and user profiles; both
 * lists start as immutable empty lists, which remain when their keys are absent.
 */
package app.milerex;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.user.UserProfile;

public class MilerexGroup {
    @JSONField(name = "milerex_uuid")
    public String milerexUuid;

    @JSONField(name = "fishponds")
    public List<Membership> fishponds = Collections.emptyList();

    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}
