package com.talnobex.ixvovo.openadsdk.media.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.ixvovo.openadsdk.player.core.PlayerBufferingState;
import com.talnobex.ixvovo.openadsdk.media.ErrorInfo;
import com.talnobex.ixvovo.openadsdk.media.player.ErrorListener;
import com.talnobex.ixvovo.openadsdk.media.player.PositionListener;
import com.talnobex.ixvovo.openadsdk.media.player.StateListener;
import com.talnobex.ixvovo.openadsdk.media.player.VideoSizeListener;

import java.util.Map;

import app.media2.BufferingListener;

/**
 * The ad SDK's video player on Android's MediaPlayer. A start asked for before the video is
 * prepared is kept (play when ready); the position is reported every 500 ms while it plays.
 */
public class InsightPlayerImpl implements InsightPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "InsightPlayer";
    private static final long POSITION_INTERVAL_MS = 500L;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable positionTick = this::reportPosition;
    private final boolean canPlay;
    private PlayerState state = PlayerState.IDLE;
    private boolean playWhenReady;
    private float volume = 1.0f;
    private StateListener stateListener;
    private BufferingListener bufferingListener;
    private ErrorListener errorListener;
    private VideoSizeListener videoSizeListener;
    private PositionListener positionListener;

    public InsightPlayerImpl(PlayerConfig config) {
        this.canPlay = config.isCanPlay();
        mediaPlayer.setLooping(config.isLooping());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.playWhenReady = autoPlay;
    }

    @Override
    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setOnStateChangeListener(StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setOnBufferingListener(BufferingListener listener) {
        this.bufferingListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnVideoSizeListener(VideoSizeListener listener) {
        this.videoSizeListener = listener;
    }

    @Override
    public void setOnPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        try {
            mediaPlayer.setDataSource(context, uri, headers);
            setState(PlayerState.INITIALIZED);
        } catch (Exception e) {
            fail(e);
        }
    }

    @Override
    public void setDataSource(Context context, String url) {
        setDataSource(context, Uri.parse(url), null);
    }

    @Override
    public void setLocalDataSource(String path) {
        try {
            mediaPlayer.setDataSource(path);
            setState(PlayerState.INITIALIZED);
        } catch (Exception e) {
            fail(e);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (state != PlayerState.END) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void prepare() {
        if (state == PlayerState.INITIALIZED || state == PlayerState.STOPPED) {
            try {
                mediaPlayer.prepareAsync();
                setState(PlayerState.PREPARING);
            } catch (IllegalStateException e) {
                fail(e);
            }
        }
    }

    @Override
    public void start() {
        if (!canPlay) {
            return;
        }
        if (isPlayable()) {
            mediaPlayer.start();
            setState(PlayerState.STARTED);
            handler.removeCallbacks(positionTick);
            handler.post(positionTick);
        } else if (state == PlayerState.INITIALIZED || state == PlayerState.PREPARING
                || state == PlayerState.STOPPED) {
            playWhenReady = true;
            prepare();
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (state == PlayerState.STARTED) {
            mediaPlayer.pause();
            handler.removeCallbacks(positionTick);
            setState(PlayerState.PAUSED);
        }
    }

    @Override
    public void stop() {
        playWhenReady = false;
        if (isPlayable()) {
            mediaPlayer.stop();
            handler.removeCallbacks(positionTick);
            setState(PlayerState.STOPPED);
        }
    }

    @Override
    public void release() {
        if (state == PlayerState.END) {
            return;
        }
        handler.removeCallbacks(positionTick);
        mediaPlayer.release();
        setState(PlayerState.END);
    }

    @Override
    public void seekTo(long position) {
        if (isPlayable()) {
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public long getCurrentPosition() {
        return isPlayable() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return isPlayable() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.STARTED && mediaPlayer.isPlaying();
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (state != PlayerState.END && state != PlayerState.ERROR) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public PlayerState getState() {
        return state;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(PlayerState.PREPARED);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(positionTick);
        setState(PlayerState.COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError what=" + what + " extra=" + extra);
        handler.removeCallbacks(positionTick);
        setState(PlayerState.ERROR);
        if (errorListener != null) {
            errorListener.onError(this, new ErrorInfo(what, extra));
        }
        // Handled here, so MediaPlayer does not also report a completion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // The first frame is drawn: listeners hear COVERED, the player stays STARTED.
            if (stateListener != null) {
                stateListener.onStateChange(this, PlayerState.COVERED);
            }
        } else if (bufferingListener != null && (what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                || what == MediaPlayer.MEDIA_INFO_BUFFERING_END)) {
            bufferingListener.onBufferingState(what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                    ? PlayerBufferingState.BUFFERING_START : PlayerBufferingState.BUFFERING_END);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(this, width, height);
        }
    }

    private boolean isPlayable() {
        return state == PlayerState.PREPARED || state == PlayerState.STARTED
                || state == PlayerState.PAUSED || state == PlayerState.COMPLETED;
    }

    private void reportPosition() {
        if (state != PlayerState.STARTED) {
            return;
        }
        if (positionListener != null) {
            positionListener.onPosition(mediaPlayer.getCurrentPosition());
        }
        handler.postDelayed(positionTick, POSITION_INTERVAL_MS);
    }

    private void fail(Exception e) {
        Log.e(TAG, "data source error", e);
        setState(PlayerState.ERROR);
        if (errorListener != null) {
            errorListener.onError(this, new ErrorInfo(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    private void setState(PlayerState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChange(this, newState);
        }
    }
}
