/*
 * Maps TTSProPlayer.State ordinals to branch numbers: Loading to 1, Playing to 2 and every other
 * state to 0. If a constant is missing at runtime, the NoSuchFieldError is caught and its entry
 * stays 0.
 */
package unnamed;

import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer;

public abstract class TTSProPlayerStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[TTSProPlayer.State.values().length];
        try {
            mapping[TTSProPlayer.State.Loading.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TTSProPlayer.State.Playing.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
