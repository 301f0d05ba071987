/*
 * Lookup tables from enum ordinals to small case numbers: one for the alpha player's view type and
 * one for its player state. Both are filled once in the static initializer. A slot whose constant
 * is not listed stays 0.
 */
package unnamed;

import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType;
import com.ss.ugc.android.alpha_player.player.PlayerState;

public abstract class PlayerStateMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Each slot is set in its own try, so if a constant is missing from the enum at runtime,
        // NoSuchFieldError is swallowed, that slot stays 0 and the other slots still fill; for
        // example, GL_TEXTURE_VIEW's ordinal maps to 2.
        int[] viewTypeMapping = new int[AlphaVideoViewType.values().length];
        try {
            viewTypeMapping[AlphaVideoViewType.GL_SURFACE_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            viewTypeMapping[AlphaVideoViewType.GL_TEXTURE_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = viewTypeMapping;
        int[] playerStateMapping = new int[PlayerState.values().length];
        try {
            playerStateMapping[PlayerState.PREPARED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            playerStateMapping[PlayerState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            playerStateMapping[PlayerState.NOT_PREPARED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            playerStateMapping[PlayerState.STOPPED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            playerStateMapping[PlayerState.STARTED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$1 = playerStateMapping;
    }
}
