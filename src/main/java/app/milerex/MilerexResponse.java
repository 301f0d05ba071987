/*
 * Response bean carrying a cursor page of user UUIDs, duration days per key, and user profiles;
 * each field starts empty rather than null and stays so when its key is absent.
 */
package app.milerex;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

public class MilerexResponse {
    /** User UUIDs pagination */
    @JSONField(name = "user_uuids")
    public StringCursorPage userUuids = new StringCursorPage();

    /** Duration in days per key */
    @JSONField(name = "duration_days")
    public Map<String, Integer> durationDays = Collections.emptyMap();

    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}
