/*
 * Supplies new SimpleBasePlayer states for player setters. Each instance holds a state, one
 * argument and a kind. Calling get forwards them to the library lambda for one setter, such as
 * texture view, surface, audio attributes or stop. The argument's type depends on the kind, so the
 * kind and argument have to be paired correctly when the object is built.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

public final class PlayerStateSupplier4 implements com.google.common.base.Supplier {
    /**
     * 0 to 6 select a specific setter lambda. Any other value falls to the track-selection lambda.
     */
    public final byte kind;
    public final SimpleBasePlayer.State state;
    /**
     * Cast in get to the type that kind expects; a mismatch throws ClassCastException.
     */
    public final Object argument;

    /**
     * Only the stop form uses this constructor, and it fixes kind to 5 with the player as the
     * argument.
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
        switch (b) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda$setVideoTextureView$22", state, (Size) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda$setPlaylistMetadata$15", state, (MediaMetadata) obj);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda$setVideoSurfaceHolder$20", state, (SurfaceHolder) obj);
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda$setVideoSurfaceView$21", state, (SurfaceView) obj);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda$setAudioAttributes$32", state, (AudioAttributes) obj);
            // Unlike the other kinds, stop passes the player first and the state second.
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda$stop$12", (SimpleBasePlayer) obj, state);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda$setPlaybackParameters$11", state, (PlaybackParameters) obj);
            // Any kind above 6, or a negative one, is treated as track-selection parameters.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda$setTrackSelectionParameters$14", state, (TrackSelectionParameters) obj);
        }
    }

    /**
     * General form used by the other setters; the caller picks kind and must pass a matching
     * argument.
     */
    public PlayerStateSupplier4(SimpleBasePlayer.State state, Object obj, byte b) {
        this.kind = b;
        this.state = state;
        this.argument = obj;
    }
}
