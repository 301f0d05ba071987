/*
 * Builds the user record for tracking events. buildCurrentUser writes the resolved user id and an
 * empty group id into one shared prototype and returns a clone, so each caller gets its own copy
 * while the prototype keeps the last values written.
 */
package unnamed;

import android.text.TextUtils;

import com.xingin.xhssharesdk.XhsSdkInject;
import com.xingin.xhssharesdk.core.MeltaVelSdk;

public final class TrackerEventUser implements Cloneable {
    public static final TrackerEventUser prototype = new TrackerEventUser();
    public String userGroupId;
    public String userId;

    public static TrackerEventUser buildCurrentUser() {
        TrackerEventUser trackerEventUser = prototype;
        try {
            // Falls back to a timestamp when no uid has been injected.
            if (TextUtils.isEmpty(MeltaVelSdk.b)) {
                // Once filled, the stored value is reused by later calls while it stays non-empty,
                // so a timestamp fallback is not regenerated.
                MeltaVelSdk.b = !TextUtils.isEmpty(XhsSdkInject.getUid()) ? XhsSdkInject.getUid()
                        : String.valueOf(System.currentTimeMillis());
            }
            trackerEventUser.userId = MeltaVelSdk.b;
            trackerEventUser.userGroupId = "";
            return (TrackerEventUser) trackerEventUser.clone();
        } catch (CloneNotSupportedException e) {
            return trackerEventUser;
        }
    }

    @Override
    public final String toString() {
        return "TrackerEventUser{userId='" + this.userId + "', userGroupId='" + this.userGroupId + "'}";
    }
}
