package unnamed;

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;

/**
 * Maps player state ordinals to switch cases: Loading is 1, Playing is 2, and any other state is
 * 0.
 */
public abstract class AudioPlayerStateMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SimpleAudioPlayer.State.values().length];
        try {
            mapping[SimpleAudioPlayer.State.Loading.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Constant absent at runtime; leave it unmapped.
        }
        try {
            mapping[SimpleAudioPlayer.State.Playing.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // Constant absent at runtime; leave it unmapped.
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
