/*
 * Maps TTSProPlayer.State ordinals to case numbers for a switch: Loading becomes 1, Playing 2, and
 * every other state stays 0. Each entry has its own try, so a missing constant leaves only its own
 * slot at 0.
 */
package unnamed;

import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer;

public abstract class TtsPlayerStateMap {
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
