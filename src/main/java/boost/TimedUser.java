/*
 * Pairs a UserProfile with a long time value. bindUser replaces the profile with the map's entry
 * under its uuid, returning false and keeping the old one when there is no entry.
 */
package boost;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import app.user.UserProfile;

import java.util.Map;

public class TimedUser {
    public UserProfile user;
    public long time;

    @SuppressWarnings("unused")
    public TimedUser() {

    }

    public TimedUser(UserProfile user, long time) {
        this.user = user;
        this.time = time;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean bindUser(@NonNull Map<String, UserProfile> userMap) {
        UserProfile profile = userMap.get(user.uuid);
        if (profile != null) {
            this.user = profile;
            return true;
        }
        return false;
    }
}
