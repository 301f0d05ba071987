/*
 * Wraps a JSON users array of profiles, which is empty and immutable when the key is absent.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import app.user.UserProfile;

import java.util.Collections;
import java.util.List;

public class UserList {
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}
