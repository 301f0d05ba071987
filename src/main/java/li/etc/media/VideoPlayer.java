/*
 * Plays a video Uri into a TextureView's surface with one MediaPlayer and an integer state
 * machine. The caller sets getTextureListener on a TextureView. When the texture appears, a
 * Surface is wrapped around it and prepare builds a player bound to it; when the texture is
 * destroyed, the player is paused, may save its position, and is released. prepare needs a
 * context, a Uri and a surface, so it succeeds on whichever comes last of setUri and the texture
 * becoming available; setContext must come before both. Requests made during preparation are kept
 * in targetState and pendingSeek and replayed in onPrepared.
 */
package li.etc.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.TextureView.SurfaceTextureListener;

import java.io.File;
import java.util.Objects;

public class VideoPlayer {
    /**
     * Codes stored in state and targetState; 0 is both the initial value and the value set on
     * release.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 6;

    public MediaPlayer player;
    public Context context;
    public Uri uri;
    public Surface surface;
    public int state = 0;
    public int targetState = 0;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Interval in ms, also its minimum; onPrepared recomputes it from the duration and
     * pollDivisor.
     */
    public long pollInterval = 50;
    public boolean pollingActive;
    /**
     * Number of slices to split the duration into; a value of 0 or less keeps the 50 ms interval.
     */
    public int pollDivisor = 0;
    public boolean looping;
    public int pendingSeek;

    /**
     * Position saved when the surface is destroyed, if resumeAfterPrepare is set; the next
     * prepared player seeks to it.
     */
    public int resumePosition;

    public int bufferedPercent;
    public boolean resumeAfterPrepare;

    public OnErrorListener errorListener;
    public OnPreparedListener preparedListener;
    public OnBufferingUpdateListener bufferingListener;
    public OnVideoSizeChangedListener videoSizeListener;
    public OnCompletionListener completionListener;
    public OnInfoListener infoListener;
    public SurfaceTextureListener surfaceTextureListener;

    public OnErrorListener internalErrorListener = new OnErrorListener() {
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            VideoPlayer.this.state = STATE_ERROR;
            VideoPlayer.this.targetState = STATE_ERROR;
            if (VideoPlayer.this.errorListener != null) {
                VideoPlayer.this.errorListener.onError(VideoPlayer.this.player, what, extra);
            }

            return true;
        }
    };
    public OnPreparedListener internalPreparedListener = new OnPreparedListener() {
        public void onPrepared(MediaPlayer mediaPlayer) {
            VideoPlayer.this.state = STATE_PREPARED;
            if (VideoPlayer.this.preparedListener != null) {
                VideoPlayer.this.preparedListener.onPrepared(VideoPlayer.this.player);
            }

            // Interval is the duration split by the divisor, at least 50 ms
            VideoPlayer.this.pollInterval = (long) (VideoPlayer.this.pollDivisor <= 0 ? 50 : mediaPlayer.getDuration() / VideoPlayer.this.pollDivisor);
            VideoPlayer.this.pollInterval = VideoPlayer.this.pollInterval > 50 ? VideoPlayer.this.pollInterval : 50;
            // The resume seek runs first, and because state is already 2, seekTo applies it and
            // clears pendingSeek, so the pending seek is skipped whenever a resume position is
            // used.
            if (VideoPlayer.this.resumeAfterPrepare && VideoPlayer.this.resumePosition != 0) {
                VideoPlayer.this.seekTo(VideoPlayer.this.resumePosition);
            }

            if (VideoPlayer.this.pendingSeek != 0) {
                VideoPlayer.this.seekTo(VideoPlayer.this.pendingSeek);
            }

            VideoPlayer.this.player.setLooping(VideoPlayer.this.looping);
            if (VideoPlayer.this.targetState == STATE_PLAYING) {
                VideoPlayer.this.start();
            }

        }
    };
    public SurfaceTextureListener internalSurfaceTextureListener = new SurfaceTextureListener() {
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Preparation starts as soon as the view provides a texture, provided uri and context
            // are already set.
            VideoPlayer.this.surface = new Surface(surface);
            VideoPlayer.this.prepare();
            if (VideoPlayer.this.surfaceTextureListener != null) {
                VideoPlayer.this.surfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
            }

        }

        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The steps run in order: the Surface is released, then pause runs while the player
            // still exists, then the position is read, and finally the player is released with
            // targetState reset to 0, so nothing restarts until start is called again. Returning
            // true lets the TextureView release the SurfaceTexture.
            if (VideoPlayer.this.surface != null) {
                VideoPlayer.this.surface.release();
            }
            VideoPlayer.this.surface = null;
            VideoPlayer.this.pause();
            if (VideoPlayer.this.resumeAfterPrepare && VideoPlayer.this.player != null) {
                VideoPlayer.this.resumePosition = VideoPlayer.this.player.getCurrentPosition();
            }

            VideoPlayer.this.releasePlayer(true);
            if (VideoPlayer.this.surfaceTextureListener != null) {
                VideoPlayer.this.surfaceTextureListener.onSurfaceTextureDestroyed(surface);
            }

            return true;
        }

        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (VideoPlayer.this.surfaceTextureListener != null) {
                VideoPlayer.this.surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
            }

        }

        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
    public OnBufferingUpdateListener internalBufferingListener = new OnBufferingUpdateListener() {
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            VideoPlayer.this.bufferedPercent = percent;
            if (VideoPlayer.this.bufferingListener != null) {
                VideoPlayer.this.bufferingListener.onBufferingUpdate(mediaPlayer, percent);
            }

        }
    };
    public OnVideoSizeChangedListener internalVideoSizeListener = (mediaPlayer, width, height) -> {
        if (VideoPlayer.this.videoSizeListener != null) {
            VideoPlayer.this.videoSizeListener.onVideoSizeChanged(mediaPlayer, width, height);
        }

    };
    public OnInfoListener internalInfoListener = new OnInfoListener() {
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            return VideoPlayer.this.infoListener != null ? VideoPlayer.this.infoListener.onInfo(mediaPlayer, what, extra) : false;
        }
    };
    public OnCompletionListener internalCompletionListener = new OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // State 6 is accepted by isPlayable, so a later start or seekTo acts on the finished
            // player directly; afterwards all handler work is cleared.
            VideoPlayer.this.state = STATE_COMPLETED;
            VideoPlayer.this.targetState = STATE_COMPLETED;
            if (VideoPlayer.this.completionListener != null) {
                VideoPlayer.this.completionListener.onCompletion(VideoPlayer.this.player);
            }

            VideoPlayer.this.getPlaybackCallback();
            VideoPlayer.this.stopPolling();
        }
    };

    public VideoPlayer() {
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        this.prepare();
    }

    /**
     * Converts the file to a file Uri and prepares at once, so the context should already be set.
     */
    public void setSourceFile(File file) {
        this.setUri(Uri.fromFile(file));
    }

    // No callback is ever set for video playback
    private PlaybackCallback getPlaybackCallback() {
        return null;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public final boolean isPlayable() {
        // True when a player exists and state is not -1, 0 or 1; that is, the player is prepared,
        // playing, paused or completed.
        return this.player != null && this.state != -1 && this.state != 0 && this.state != 1;
    }

    public final void prepare() {
        // Does nothing until uri, surface and context are all set. An existing player is released
        // with targetState kept, so a start requested earlier still happens after preparation.
        if (this.uri != null && this.surface != null && this.context != null) {
            this.releasePlayer(false);

            try {
                this.player = new MediaPlayer();
                this.player.setOnPreparedListener(this.internalPreparedListener);
                this.player.setOnCompletionListener(this.internalCompletionListener);
                this.player.setOnErrorListener(this.internalErrorListener);
                this.player.setOnBufferingUpdateListener(this.internalBufferingListener);
                this.player.setOnVideoSizeChangedListener(this.internalVideoSizeListener);
                this.player.setOnInfoListener(this.internalInfoListener);
                this.player.setDataSource(this.context, this.uri);
                this.player.setSurface(this.surface);
                this.player.setAudioAttributes((new AudioAttributes.Builder()).setContentType(1).setLegacyStreamType(3).build());
                this.player.prepareAsync();
                this.state = STATE_PREPARING;
            } catch (Exception ex) {
                Objects.toString(this.uri);
                this.state = STATE_ERROR;
                this.targetState = STATE_ERROR;
                // On failure, for example when setDataSource cannot open the Uri, both states
                // become -1 and the error listener receives what 1 and extra 0. The partly set-up
                // player remains until the next release.
                this.internalErrorListener.onError(this.player, 1, 0);
            }

        }
    }

    public void start() {
        // targetState is recorded even before preparation finishes, so onPrepared starts playback
        // once the player is ready.
        if (this.isPlayable()) {
            this.player.start();
            this.state = STATE_PLAYING;
            // Clears any queued handler work; no polling task is posted here.
            this.stopPolling();
        }
        this.targetState = STATE_PLAYING;
    }

    public void pause() {
        // Polling is cleared and targetState becomes 4 even when nothing is playing, so a pause
        // during preparation keeps onPrepared from starting playback.
        this.stopPolling();
        if (this.isPlayable() && this.player.isPlaying()) {
            this.player.pause();
            this.state = STATE_PAUSED;
        }

        this.targetState = STATE_PAUSED;
    }

    public final void stopPolling() {
        this.pollingActive = false;
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    public final void releasePlayer(boolean releaseSurface) {
        // reset then release frees the player. When the flag is true, targetState also returns to
        // 0, so no earlier start request survives; the surface-destroyed path uses this.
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

    public void seekTo(int position) {
        // Applies the seek at once when playable; otherwise it is stored. Example: seekTo(3000)
        // before the surface exists stores 3000, and onPrepared seeks there once the player is
        // ready.
        if (this.isPlayable()) {
            this.player.seekTo(position);
            this.pendingSeek = 0;
        } else {
            this.pendingSeek = position;
        }

    }

    public TextureView.SurfaceTextureListener getTextureListener() {
        // The Surface that prepare needs is created in this listener's available callback, so the
        // listener must be installed on a TextureView before playback can begin.
        return this.internalSurfaceTextureListener;
    }

    public void setPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setVideoSizeListener(OnVideoSizeChangedListener listener) {
        this.videoSizeListener = listener;
    }

    public interface PlaybackCallback {
    }
}
