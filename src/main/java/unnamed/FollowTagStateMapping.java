/*
 * Maps FollowTagState ordinals to switch case numbers: UNFOLLOW to 1, FOLLOWED to 2, and any other
 * constant to 0.
 */
package unnamed;

import com.velvoto.crucio.ui.follow.tag.FollowTagState;

public abstract class FollowTagStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FollowTagState.values().length];
        // NoSuchFieldError is ignored, so a constant missing at run time leaves its slot at 0.
        try {
            mapping[FollowTagState.UNFOLLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FollowTagState.FOLLOWED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
