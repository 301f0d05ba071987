/*
 * Maps each SimpleAudioPlayer.SimpleState ordinal to a switch case number: IDLE to 1, Loading to
 * 2, Playing to 3. Every other state stays at 0.
 */
package unnamed;

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;

public abstract class SimpleStateSwitchMap2 {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SimpleAudioPlayer.SimpleState.values().length];
        try {
            // Each entry sits in its own try block, so a constant missing at run time leaves only
            // that slot at 0.
            mapping[SimpleAudioPlayer.SimpleState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SimpleAudioPlayer.SimpleState.Loading.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SimpleAudioPlayer.SimpleState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
