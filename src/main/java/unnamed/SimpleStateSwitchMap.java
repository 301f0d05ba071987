/*
 * Maps each SimpleAudioPlayer.SimpleState ordinal to a switch label: IDLE to 1, Loading to 2,
 * Playing to 3, and any other state to 0.
 */
package unnamed;

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;

public abstract class SimpleStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[SimpleAudioPlayer.SimpleState.values().length];
        // A constant missing at runtime raises NoSuchFieldError. The error is swallowed, so that
        // slot stays 0 and the remaining entries still load.
        try {
            is[SimpleAudioPlayer.SimpleState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SimpleAudioPlayer.SimpleState.Loading.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SimpleAudioPlayer.SimpleState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
