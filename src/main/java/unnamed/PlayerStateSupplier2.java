/*
 * Defers one of four static SimpleBasePlayer calls on a captured State and boolean until get is
 * invoked. The byte given at construction chooses which call runs.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateSupplier2 implements com.google.common.base.Supplier {
    public final byte classId;
    public final SimpleBasePlayer.State state;
    public final boolean enabled;

    public PlayerStateSupplier2(SimpleBasePlayer.State state, boolean z, byte b) {
        this.classId = b;
        this.state = state;
        this.enabled = z;
    }

    @Override
    public final Object get() {
        // Bytes 0, 1 and 2 each map to their own method; any other value uses the default branch.
        switch (this.classId) {
            case 0:
                return SimpleBasePlayer.b0(this.state, this.enabled);
            case 1:
                return SimpleBasePlayer.a0(this.state, this.enabled);
            case 2:
                return SimpleBasePlayer.n0(this.state, this.enabled);
            default:
                return SimpleBasePlayer.m0(this.state, this.enabled);
        }
    }
}
