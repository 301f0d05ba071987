/*
 * JSON shape that pairs a current user uuid with a list of UserProfile entries, which starts as an
 * immutable empty list.
 */
package app.theme;

import app.user.UserProfile;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ThemeUserList {
    @JSONField(name = "current_user_uuid")
    public String currentUserUuid;
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}
