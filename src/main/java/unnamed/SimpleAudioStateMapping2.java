/*
 * Maps SimpleAudioPlayer.SimpleState ordinals to switch labels: IDLE to 1, Loading to 2, Playing
 * to 3, and every other state to 0. Each entry has its own NoSuchFieldError catch, so a constant
 * missing at run time leaves its slot at 0 instead of failing class initialisation.
 */
package unnamed;

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;

public abstract class SimpleAudioStateMapping2 {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SimpleAudioPlayer.SimpleState.values().length];
        try {
            mapping[SimpleAudioPlayer.SimpleState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SimpleAudioPlayer.SimpleState.Loading.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SimpleAudioPlayer.SimpleState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
