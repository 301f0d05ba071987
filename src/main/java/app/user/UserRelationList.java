/*
 * Lists user profiles under a user uuid from a relation response. The constructor gives an
 * immutable empty list, so users is not null when the key is absent.
 */
package app.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class UserRelationList {
    @JSONField(name = "user_uuid")
    public String userUuid;

    @JSONField(name = "users")
    public List<UserProfile> users;

    public UserRelationList() {
        this.users = Collections.emptyList();
    }
}
