/*
 * Maps SimpleAudioPlayer states to small case numbers for switching on a state.
 */
package unnamed;

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;

public abstract class AudioPlayerStateMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Indexed by ordinal: Loading gives 1, Playing gives 2, any other state 0; each catch
        // leaves a missing constant at 0.
        int[] mapping = new int[SimpleAudioPlayer.State.values().length];
        try {
            mapping[SimpleAudioPlayer.State.Loading.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SimpleAudioPlayer.State.Playing.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
