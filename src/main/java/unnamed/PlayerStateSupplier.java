/*
 * Supplies one value derived from a SimpleBasePlayer.State, using the static SimpleBasePlayer
 * method chosen by mode: 0 to 8 each map to their own method, and 9 or any other value to h. The
 * state is captured at construction, so every get reads the same State object.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateSupplier implements com.google.common.base.Supplier {
    public final byte mode;
    public final SimpleBasePlayer.State state;

    public PlayerStateSupplier(SimpleBasePlayer.State state, byte mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object get() {
        byte mode = this.mode;
        SimpleBasePlayer.State state = this.state;
        switch (mode) {
            case 0:
                return SimpleBasePlayer.r(state);
            case 1:
                return SimpleBasePlayer.e(state);
            case 2:
                return SimpleBasePlayer.l0(state);
            case 3:
                return SimpleBasePlayer.k0(state);
            case 4:
                // Only mode 4 gets a primitive int back, so it is boxed to fit the Object return.
                return Integer.valueOf(SimpleBasePlayer.T(state));
            case 5:
                return SimpleBasePlayer.o0(state);
            case 6:
                return SimpleBasePlayer.k(state);
            case 7:
                return SimpleBasePlayer.B(state);
            case 8:
                return SimpleBasePlayer.t(state);
            default:
                return SimpleBasePlayer.h(state);
        }
    }
}
