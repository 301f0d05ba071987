/*
 * Maps FollowUserState ordinals to case numbers for a switch: UNFOLLOW to 1, FOLLOWED to 2 and
 * MUTUAL to 3. The table is filled locally and published once complete; a constant missing at run
 * time keeps 0.
 */
package unnamed;

import com.velvoto.crucio.ui.follow.user.FollowUserState;

public abstract class FollowUserSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FollowUserState.values().length];
        try {
            mapping[FollowUserState.UNFOLLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FollowUserState.FOLLOWED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FollowUserState.MUTUAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
