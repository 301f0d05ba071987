/*
 * Maps FollowAiCharacterState ordinals to switch labels: UNFOLLOW gets 1, FOLLOWED gets 2 and
 * every other ordinal 0. If a constant is missing at run time, the NoSuchFieldError is caught and
 * its slot stays 0.
 */
package unnamed;

import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterState;

public abstract class FollowAiCharacterStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FollowAiCharacterState.values().length];
        try {
            mapping[FollowAiCharacterState.UNFOLLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[FollowAiCharacterState.FOLLOWED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
