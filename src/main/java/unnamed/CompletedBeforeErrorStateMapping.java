/*
 * Builds a table that maps audio player state ordinals to the case labels 1 to 5 used when
 * switching on the state: IDLE is 1, Completed 2, Error 3, Loading 4 and Playing 5.
 */
package unnamed;

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;

public abstract class CompletedBeforeErrorStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table is sized from the enum at run time, and any constant not listed keeps 0, which
        // matches no case and so takes the default path of a switch.
        int[] mapping = new int[SimpleAudioPlayer.State.values().length];
        // Each write sits in its own try, so a constant missing from the enum at run time
        // (NoSuchFieldError) skips only its own entry.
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
