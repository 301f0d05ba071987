/*
 * Response holding collections, their related user profiles, and a cursor page of user uuids.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

import java.util.Collections;
import java.util.List;

public class CollectionUserResponse {
    @JSONField(name = "collections")
    public List<UgcCollection> collections = Collections.emptyList();
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();

    /**
     * Starts as an empty page, so callers can read its list and cursor without a null check when
     * the key is missing.
     */
    @JSONField(name = "user_uuids")
    public StringCursorPage userUuids = new StringCursorPage();
}
