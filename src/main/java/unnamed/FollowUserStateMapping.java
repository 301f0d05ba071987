/*
 * Builds, once at class load, a table from FollowUserState ordinal to a case number: UNFOLLOW 1,
 * FOLLOWED 2, MUTUAL 3, and 0 for any other constant.
 */
package unnamed;

import com.velvoto.crucio.ui.follow.user.FollowUserState;

public abstract class FollowUserStateMapping {
    // Maps FollowUserState ordinals to switch case indexes
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FollowUserState.values().length];
        // A constant missing at run time throws NoSuchFieldError; its own try skips it and the
        // other constants still map.
        try {
            mapping[FollowUserState.UNFOLLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[FollowUserState.FOLLOWED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[FollowUserState.MUTUAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
