/*
 * Maps each FollowRoleState ordinal to a compact switch label: UNFOLLOW gets 1, FOLLOWED gets 2,
 * and every other slot stays 0. Each store is guarded, so a missing constant leaves only its own
 * slot at 0.
 */
package unnamed;

import com.velvoto.crucio.ui.follow.role.FollowRoleState;

public abstract class FollowRoleWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FollowRoleState.values().length];
        try {
            mapping[FollowRoleState.UNFOLLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[FollowRoleState.FOLLOWED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
