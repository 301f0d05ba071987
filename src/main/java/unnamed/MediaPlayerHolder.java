/*
 * Tracks a MediaPlayer through integer current and target states and forwards its callbacks to a
 * progress listener and an error handler. The listener fields move currentState as the player
 * prepares, completes or fails. start() records a target of 3, so a start requested before
 * preparation runs once onPrepared fires. Progress ticks go through a main-looper handler that is
 * cleared on each start and on completion.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class MediaPlayerHolder {
    public Context context;
    public MediaPlayer mediaPlayer;
    public Uri uri;
    public boolean playbackProgressListenerStarted;
    public PlaybackErrorHandler playbackErrorHandler;
    public AudioPlayerManager.PlaybackProgressListener playbackProgressListener;
    public int currentState = 0;
    public int targetState = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only a non-null player whose state is not -1, 0, 1 or 5 is started, which lets start() be
     * called early without touching the player.
     */
    public final boolean isInPlaybackState() {
        return mediaPlayer != null
                && currentState != -1
                && currentState != 0
                && currentState != 5
                && currentState != 1;
    }

    public final void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
            playbackProgressListenerStarted = false;
            // Clearing pending callbacks first keeps a single progress chain running when start()
            // is called repeatedly.
            handler.removeCallbacksAndMessages(null);
            if (playbackProgressListener != null) {
                // 手动触发一下进度通知，让UI马上更新至播放成功状态
                int currentPosition = mediaPlayer.getCurrentPosition();
                playbackProgressListener.onStart();

                playbackProgressListenerStarted = true;
                handler.postDelayed(new PlaybackProgressRunnable(this), 100L);
            }
        }

        // This is set even when the player is not ready, so the prepared listener can start
        // playback later.
        targetState = 3;
    }

    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public final boolean onError(MediaPlayer mp, int what, int extra) {
            currentState = -1;
            targetState = -1;
            if (playbackErrorHandler != null) {
                playbackErrorHandler.onError(mediaPlayer, what, extra);
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        }
    };

    public final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public final void onPrepared(MediaPlayer mp) {
            currentState = 2;
            mediaPlayer.setLooping(false);

            // 如果请求了播放，便自动播放
            if (targetState == 3) {
                start();
            }
        }
    };

    public final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public final void onBufferingUpdate(MediaPlayer mp, int percent) {
            // do nothing
        }
    };

    public final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public final boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer mp) {
            currentState = 6;
            targetState = 6;

            if (playbackProgressListener != null) {
                // Reports the full duration so the listener ends at the track's end, before
                // progress updates are stopped.
                playbackProgressListener.onPageScrolled(mediaPlayer.getDuration());
            }

            playbackProgressListenerStarted = false;
            handler.removeCallbacksAndMessages(null);
        }
    };
}
