/*
 * Pairs user profiles with a cursor page of their uuids, both defaulting to non-null empty values.
 */
package app.model.search;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class UserGroup {
    /**
     * Fills from either a user_uuids or a remark_user_uuids key, so both response shapes land
     * here.
     */
    @JSONField(alternateNames = {"user_uuids", "remark_user_uuids"})
    public StringCursorPage userUuids = new StringCursorPage();
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}
