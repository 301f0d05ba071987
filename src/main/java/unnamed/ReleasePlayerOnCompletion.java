/*
 * When playback completes, stops, resets and releases the player, so that player can't be used
 * again afterwards.
 */
package unnamed;

import android.media.MediaPlayer;

public final class ReleasePlayerOnCompletion implements MediaPlayer.OnCompletionListener {
    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
    }
}
