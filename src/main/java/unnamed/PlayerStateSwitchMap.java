/*
 * Maps SimpleAudioPlayer.State ordinals to switch case numbers 1 to 5, so that code can switch on
 * a plain int for those states. Any state not assigned below keeps the default value 0.
 */
package unnamed;

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;

public abstract class PlayerStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from the enum's values at class load time, so every ordinal present
        // at runtime indexes within bounds.
        int[] mapping = new int[SimpleAudioPlayer.State.values().length];
        // Each assignment has its own try block, so a constant missing at runtime leaves only its
        // own slot at 0 and the rest are still filled.
        try {
            mapping[SimpleAudioPlayer.State.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SimpleAudioPlayer.State.Completed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SimpleAudioPlayer.State.Error.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SimpleAudioPlayer.State.Loading.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SimpleAudioPlayer.State.Playing.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
