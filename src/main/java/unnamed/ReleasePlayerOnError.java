package unnamed;

import android.media.MediaPlayer;

/**
 * Frees the player when playback fails, like ReleasePlayerOnCompletion does when it finishes.
 */
public final class ReleasePlayerOnError implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
            // Not stoppable in the Error state; reset below returns it to Idle.
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        // Handled here, so the completion listener is not called on the released player.
        return true;
    }
}
