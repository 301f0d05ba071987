/*
 * Polls a media player holder for the playback position and reports it to the holder's progress
 * callback, reposting itself on the holder's handler.
 */
package unnamed;

import android.os.Handler;

public class PlaybackProgressPoller implements Runnable {
    public final MediaPlayerHolder holder;

    public PlaybackProgressPoller(MediaPlayerHolder mediaPlayerHolder) {
        this.holder = mediaPlayerHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaPlayerHolder mediaPlayerHolder = this.holder;
        // When tracking is off, the method returns without reposting, which ends the loop.
        if (!mediaPlayerHolder.isTracking) {
            return;
        }
        PlaybackProgressCallback playbackProgressCallback = mediaPlayerHolder.progressCallback;
        Handler handler = mediaPlayerHolder.handler;
        // Reports the position every 100 ms while playing, otherwise stops polling
        if (playbackProgressCallback != null && mediaPlayerHolder.isPrepared() && mediaPlayerHolder.mediaPlayer.isPlaying()) {
            mediaPlayerHolder.progressCallback.onProgress(mediaPlayerHolder.mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, 100L);
            return;
        }
        // Clearing the flag and every callback and message queued on this handler stops the loop,
        // including any other work that was posted to the same handler.
        mediaPlayerHolder.isTracking = false;
        handler.removeCallbacksAndMessages(null);
    }
}
