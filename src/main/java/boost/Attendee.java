/*
 * Joins an account key's AccountProfile, its UserProfile and an optional CollectionRole taken from
 * lookup maps. create returns null when the profile or its user is missing, while a missing role
 * map or entry only leaves account null. bindUser later swaps in the map's UserProfile for the
 * current user's uuid.
 */
package boost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import app.user.UserProfile;
import role.AccountProfile;
import unnamed.CollectionRole;

import java.util.Map;

public class Attendee {
    public String key;
    public AccountProfile profile;
    public UserProfile user;

    @Nullable
    public CollectionRole account;

    @SuppressWarnings("unused")
    public Attendee() {

    }

    private Attendee(String key, AccountProfile profile, UserProfile user, @Nullable CollectionRole account) {
        this.key = key;
        this.profile = profile;
        this.user = user;
        this.account = account;
    }

    @Nullable
    public static Attendee create(String accountKey, Map<String, AccountProfile> accountProfileMap, Map<String, UserProfile> userMap, @Nullable Map<String, CollectionRole> accountMap) {
        AccountProfile profile = accountProfileMap.get(accountKey);
        if (profile == null) {
            return null;
        }

        UserProfile userProfile = userMap.get(profile.userUuid);
        if (userProfile == null) {
            return null;
        }

        CollectionRole account = null;
        if (accountMap != null) {
            account = accountMap.get(profile.collectionRoleUuid);
        }
        return new Attendee(accountKey, profile, userProfile, account);
    }

    /**
     * Excluded from JSON. It needs a non-null user, and returns false with the old profile kept
     * when the map has no entry for its uuid.
     */
    @JSONField(deserialize = false, serialize = false)
    public Boolean bindUser(@NonNull Map<String, UserProfile> userMap) {
        UserProfile profile = userMap.get(user.uuid);
        if (profile != null) {
            this.user = profile;
            return true;
        }
        return false;
    }
}
