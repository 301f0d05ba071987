/*
 * Maps FollowAiCharacterState ordinals to case numbers for a switch: UNFOLLOW to 1 and FOLLOWED to
 * 2; a constant missing at run time leaves its slot at 0.
 */
package unnamed;

import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterState;

public abstract class FollowAiCharacterSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FollowAiCharacterState.values().length];
        try {
            mapping[FollowAiCharacterState.UNFOLLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FollowAiCharacterState.FOLLOWED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
