/*
 * Guava Supplier that captures a SimpleBasePlayer.State and an index, and on get() passes both to
 * one of three static SimpleBasePlayer methods chosen by its variant byte.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateSupplier3 implements com.google.common.base.Supplier {
    public final byte variant;
    public final SimpleBasePlayer.State playerState;
    public final int index;

    public PlayerStateSupplier3(SimpleBasePlayer.State state, int i, byte b) {
        this.variant = b;
        this.playerState = state;
        this.index = i;
    }

    @Override
    public final Object get() {
        // Byte 0 selects P, 1 selects J, and every other value falls through to z.
        switch (this.variant) {
            case 0:
                return SimpleBasePlayer.P(this.playerState, this.index);
            case 1:
                return SimpleBasePlayer.J(this.playerState, this.index);
            default:
                return SimpleBasePlayer.z(this.playerState, this.index);
        }
    }
}
