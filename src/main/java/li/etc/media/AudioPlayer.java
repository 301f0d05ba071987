/*
 * Drives one MediaPlayer for an audio Uri through an integer state machine. setUri calls prepare,
 * which builds a fresh player and starts async preparation; the internal listeners then update
 * state and forward events to optional outside listeners. Requests made before the player is ready
 * are kept in targetState and pendingSeek and replayed in onPrepared. While playing with a
 * PlaybackCallback set, a main-looper Handler task reports the position every 100 ms. setContext
 * must come before setUri, because prepare does nothing without both a context and a Uri.
 */
package li.etc.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public class AudioPlayer {
    public MediaPlayer player;
    public Context context;
    public Uri uri;
    /**
     * Player state: 1 after prepareAsync, 2 once prepared, 3 after start, 5 after stop, 6 on
     * completion, -1 on error, and 0 initially and after release.
     */
    public int state = 0;
    /**
     * The state the caller asked for; onPrepared calls start when this is 3, so a start made
     * during preparation takes effect later.
     */
    public int targetState = 0;

    /**
     * Bound to the main looper, so the polling task runs on the main thread; stopPositionPolling
     * removes every task posted to it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public PlaybackCallback callback;
    public boolean looping;
    /**
     * Seek requested while no player was active; 0 means none, so a request to seek to 0 is not
     * replayed.
     */
    public int pendingSeek;

    public boolean positionPolling;

    public int bufferedPercent;
    public boolean resumeAfterPrepare;
    public int resumePosition;

    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnBufferingUpdateListener bufferingListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnInfoListener infoListener;

    /**
     * Setting both states to -1 makes isActive false and stops onPrepared from auto-starting.
     * Returning true tells MediaPlayer the error was handled, so it does not also call the
     * completion listener.
     */
    public MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            AudioPlayer.this.state = -1;
            AudioPlayer.this.targetState = -1;
            if (AudioPlayer.this.errorListener != null) {
                AudioPlayer.this.errorListener.onError(AudioPlayer.this.player, what, extra);
            }

            return true;
        }
    };
    public MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mediaPlayer) {
            AudioPlayer.this.state = 2;
            if (AudioPlayer.this.preparedListener != null) {
                AudioPlayer.this.preparedListener.onPrepared(AudioPlayer.this.player);
            }

            // The resume seek runs first, and because state is already 2, seekTo applies it at
            // once and clears pendingSeek. A pending seek is therefore skipped whenever a resume
            // position is used.
            if (AudioPlayer.this.resumeAfterPrepare && AudioPlayer.this.resumePosition != 0) {
                AudioPlayer.this.seekTo(AudioPlayer.this.resumePosition);
            }

            if (AudioPlayer.this.pendingSeek != 0) {
                AudioPlayer.this.seekTo(AudioPlayer.this.pendingSeek);
            }

            // Each prepare creates a new player, so the looping flag is applied again to every
            // freshly prepared one.
            AudioPlayer.this.player.setLooping(AudioPlayer.this.looping);
            if (AudioPlayer.this.targetState == 3) {
                AudioPlayer.this.start();
            }

        }
    };
    public MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            AudioPlayer.this.bufferedPercent = percent;
            if (AudioPlayer.this.bufferingListener != null) {
                AudioPlayer.this.bufferingListener.onBufferingUpdate(mediaPlayer, percent);
            }

        }
    };
    public MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            return AudioPlayer.this.infoListener != null ? AudioPlayer.this.infoListener.onInfo(mediaPlayer, what, extra) : false;
        }
    };
    public MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // State 6 still counts as active, so a later start or seekTo acts on the finished
            // player directly; the callback then gets the total duration and polling ends.
            AudioPlayer.this.state = 6;
            AudioPlayer.this.targetState = 6;
            if (AudioPlayer.this.completionListener != null) {
                AudioPlayer.this.completionListener.onCompletion(AudioPlayer.this.player);
            }

            if (AudioPlayer.this.callback != null) {
                AudioPlayer.this.callback.onDurationKnown(AudioPlayer.this.player.getDuration());
            }

            AudioPlayer.this.stopPositionPolling();
        }
    };

    public AudioPlayer() {
    }

    public AudioPlayer setErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public AudioPlayer setCallback(PlaybackCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Plays only when active; otherwise only targetState changes, and onPrepared calls start again
     * once the player is ready.
     */
    public void start() {
        if (this.isActive()) {
            this.player.start();
            this.state = 3;
            // Earlier polling tasks are removed before a new one is posted, so repeated start
            // calls do not stack position reports.
            this.stopPositionPolling();
            if (this.callback != null) {
                this.callback.onStarted(this.player.getCurrentPosition());
                this.positionPolling = true;
                // Report the position every 100 ms while playing
                this.handler.postDelayed(new Runnable() {
                    public void run() {
                        if (!AudioPlayer.this.positionPolling) {
                            return;
                        }

                        // The task reposts itself only while the player is active and playing;
                        // otherwise the chain ends on its next tick.
                        if (AudioPlayer.this.callback != null && AudioPlayer.this.isActive() && AudioPlayer.this.player.isPlaying()) {
                            AudioPlayer.this.callback.onPositionChanged(AudioPlayer.this.player.getCurrentPosition());
                            AudioPlayer.this.handler.postDelayed(this, 100L);
                        } else {
                            AudioPlayer.this.stopPositionPolling();
                        }

                    }
                }, 100L);
            }
        }

        this.targetState = 3;
    }

    /**
     * Polling stops and onStop fires even when no player is active; the resume and pending seek
     * positions are cleared only when a player was actually stopped.
     */
    public void stop() {
        this.stopPositionPolling();
        if (this.isActive()) {
            this.player.stop();
            this.state = 5;
            this.clearResume();
        }

        if (this.callback != null) {
            this.callback.onStop();
        }

        this.targetState = 5;
    }

    public void clearResume() {
        this.resumePosition = 0;
        this.pendingSeek = 0;
    }

    public final void stopPositionPolling() {
        this.positionPolling = false;
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    public boolean isActive() {
        // True when a player exists and state is not -1, 0, 1 or 5; in this class that means
        // prepared, playing or completed.
        return this.player != null && this.state != -1 && this.state != 0 && this.state != 5 && this.state != 1;
    }

    public final void prepare() {
        if (this.uri != null && this.context != null) {
            // Passing false keeps targetState, so a start requested before this prepare still
            // fires after preparation.
            this.releasePlayer(false);

            try {
                this.player = new MediaPlayer();
                // The listeners are attached before prepareAsync so that this player's prepared
                // and error events reach the wrappers.
                this.player.setOnPreparedListener(this.internalPreparedListener);
                this.player.setOnCompletionListener(this.internalCompletionListener);
                this.player.setOnErrorListener(this.internalErrorListener);
                this.player.setOnBufferingUpdateListener(this.internalBufferingListener);
                this.player.setOnInfoListener(this.internalInfoListener);
                this.bufferedPercent = 0;
                this.player.setDataSource(this.context, this.uri);
                this.player.setAudioAttributes((new AudioAttributes.Builder()).setContentType(1).setLegacyStreamType(3).build());
                this.player.prepareAsync();
                this.state = 1;
            } catch (Exception ex) {
                Objects.toString(this.uri);
                this.state = -1;
                this.targetState = -1;
                this.internalErrorListener.onError(this.player, 1, 0);
            }

        }
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        this.prepare();
    }

    /**
     * reset then release frees the player, and state returns to 0. Only when the flag is true does
     * targetState also return to 0, which drops any pending start request.
     */
    public final void releasePlayer(boolean releaseSurface) {
        if (this.player != null) {
            this.player.reset();
            this.player.release();
            this.player = null;
            this.state = 0;
            if (releaseSurface) {
                this.targetState = 0;
            }

        }
    }

    /**
     * Applies the seek at once when active; otherwise the position is stored for onPrepared.
     * Example: seekTo(5000) while preparing stores 5000, and onPrepared seeks there.
     */
    public void seekTo(int position) {
        if (this.isActive()) {
            this.player.seekTo(position);
            this.pendingSeek = 0;
        } else {
            this.pendingSeek = position;
        }

    }

    public AudioPlayer setContext(Context context) {
        this.context = context;
        return this;
    }

    public interface PlaybackCallback {
        void onStarted(int i);

        void onDurationKnown(int i);

        void onPositionChanged(int i);

        void onStop();
    }
}
