package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

/**
 * A state supplier whose kind selects which argument type is merged into the state.
 */
public final class PlayerStateSupplier4 implements Provider {
    public final byte kind;
    public final SimpleBasePlayer.State state;
    public final Object argument;

    /**
     * Kind 5 is the only case taking the player itself, with arguments in the reverse order.
     */
    public PlayerStateSupplier4(SimpleBasePlayer arg, SimpleBasePlayer.State state) {
        this.kind = 5;
        this.argument = arg;
        this.state = state;
    }

    @Override
    public final Object get() {
        byte b = this.kind;
        Object obj = this.argument;
        SimpleBasePlayer.State state = this.state;
        // The argument is cast by kind; a wrong pairing throws ClassCastException on get.
        switch (b) {
            case 0:
                return SimpleBasePlayer.i(state, (Size) obj);
            case 1:
                return SimpleBasePlayer.q(state, (MediaMetadata) obj);
            case 2:
                return SimpleBasePlayer.D(state, (SurfaceHolder) obj);
            case 3:
                return SimpleBasePlayer.b(state, (SurfaceView) obj);
            case 4:
                return SimpleBasePlayer.w(state, (AudioAttributes) obj);
            case 5:
                return SimpleBasePlayer.S((SimpleBasePlayer) obj, state);
            case 6:
                return SimpleBasePlayer.y(state, (PlaybackParameters) obj);
            default:
                // Any kind above 6 is treated as track selection parameters.
                return SimpleBasePlayer.M(state, (TrackSelectionParameters) obj);
        }
    }

    /**
     * Caller chooses kind, which must match the runtime type of obj.
     */
    public PlayerStateSupplier4(SimpleBasePlayer.State state, Object obj, byte b) {
        this.kind = b;
        this.state = state;
        this.argument = obj;
    }
}
