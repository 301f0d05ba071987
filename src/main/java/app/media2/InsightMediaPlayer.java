/*
 * Wraps an Android MediaPlayer that reports each of its callbacks to this object, mirrors its
 * lifecycle into a PlayerState field and forwards errors, buffering, video size and position to
 * optional listeners. Control methods call the MediaPlayer first and only then record the new
 * state, inside a try that swallows exceptions, so a failed call leaves the state unchanged.
 * Position is polled through a WeakMessageHandler: start posts message 100, onMessage reports the
 * position and reposts it every 500 ms, and pause, stop, reset and release cancel the chain.
 */
package app.media2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.Surface;

import com.ixvovo.openadsdk.player.InsightPlayerError;
import com.ixvovo.openadsdk.player.core.PlayerBufferingState;
import com.ixvovo.openadsdk.player.core.PlayerState;

import java.util.Map;

// 扩展下MediaPlayer

public final class InsightMediaPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, WeakMessageHandler.MessageListener, PlayerController {

    /**
     * Created in the constructor and driven by every method; state changes go through setState.
     */
    public final MediaPlayer mediaPlayer;
    public PlayerState state;
    /**
     * Set true in the constructor and read by isPlayable.
     */
    public boolean playable;
    public String dataSourceUri = "";
    /**
     * Cached value returned by getVolume; updated only after MediaPlayer.setVolume succeeds, so it
     * holds the last value applied.
     */
    public float volume = 1.0F;
    public PlayerStateListener stateListener;
    public ErrorListener errorListener;
    public BufferingListener bufferingListener;
    /**
     * Last percentage passed to onBufferingUpdate.
     */
    public int bufferPercent;
    public VideoSizeListener videoSizeListener;
    public PositionListener positionListener;
    public WeakMessageHandler handler;

    public InsightMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            // Registers this object for each MediaPlayer callback; the handler, needed by the
            // position tick, is created last.
            playable = true;
            state = PlayerState.IDLE;
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            this.handler = new WeakMessageHandler(this);
        } catch (Exception e) {
            e.getMessage();
            Logger.i("FantiPlayer", "InsightPlayer init error");
        }
    }
    /**
     * Cancels any pending position tick without touching the player.
     */
    private void removeProgressMessages() {
        handler.removeMessages(100);
    }
    @Override
    public final void start() {
        try {
            mediaPlayer.start();
            this.setState(PlayerState.STARTED);
            // Clearing before posting keeps a single tick chain, so calling start twice does not
            // double the polling rate.
            removeProgressMessages();
            handler.obtainMessage(100).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void prepareAsync() {
        try {
            mediaPlayer.prepareAsync();
            // PREPARED follows later through onPrepared once asynchronous preparation finishes.
            setState(PlayerState.PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void pause() {
        try {
            mediaPlayer.pause();
            setState(PlayerState.PAUSED);
            removeProgressMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void stop() {
        try {
            mediaPlayer.stop();
            setState(PlayerState.STOPPED);
            removeProgressMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }
    @Override
    public final void setBufferingListener(BufferingListener listener) {
        this.bufferingListener = listener;
    }
    @Override
    public final void setVolume(float volume) {
        try {
            // The same volume is applied to the left and right channels.
            mediaPlayer.setVolume(volume, volume);
            this.volume = volume;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        try {
            mediaPlayer.setDataSource(context, uri, headers);
            // Reached only if the MediaPlayer accepted the source; preparation comes next in the
            // MediaPlayer lifecycle.
            this.setState(PlayerState.INITIALIZED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Logs the state name, stores it, applies scale-to-fit scaling on entering PREPARED, then
     * notifies the state listener if one is set; callbacks such as onPrepared and onError route
     * through here too.
     */
    public final void setState(PlayerState newState) {
        Logger.d("FantiPlayer", newState.name());
        this.state = newState;
        if (newState == PlayerState.PREPARED) {
            this.mediaPlayer.setVideoScalingMode(1);// 1 即 VIDEO_SCALING_MODE_SCALE_TO_FIT
        }
        if (stateListener != null) {
            this.stateListener.onStateChanged(this, newState);
        }
    }
    @Override
    public final long getCurrentPosition() {
        try {
            // Returns 0 if the player throws, for example after release.
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    public final long getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    public final int getVideoWidth() {
        try {
            return mediaPlayer.getVideoWidth();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    public final int getVideoHeight() {
        try {
            return mediaPlayer.getVideoHeight();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    public final PlayerState getState() {
        return state;
    }
    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        this.bufferPercent = percent;
    }
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Routes the end of playback through setState so the state listener sees COMPLETED.
        this.setState(PlayerState.COMPLETED);
    }
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.d("InsightPlayer", "onError , what = " + what + " , extra = " + extra);
        setState(PlayerState.ERROR);
        if (errorListener != null) {
            errorListener.onError(this, new InsightPlayerError("playerError", what, extra));
        }
        return true;
    }
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (bufferingListener != null) {
            // Only what == 701 maps to BUFFERING_START; every other info code, buffering-related
            // or not, is reported as BUFFERING_END.
            PlayerBufferingState bufferingState = what == 701 ? PlayerBufferingState.BUFFERING_START : PlayerBufferingState.BUFFERING_END;
            bufferingListener.onBufferingState(bufferingState);
        }
        return false;
    }
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.setState(PlayerState.PREPARED);
    }
    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
    }
    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Size changes are dropped when no listener is set.
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSize(width, height);
        }
    }
    @Override
    public final void seekTo(long position) {
        try {
            // API 26 and newer seek to the closest frame with the full long position; older
            // versions cast to int, so positions beyond the int range wrap.
            if (Build.VERSION.SDK_INT >= 26) {
                mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo((int) position);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void setVideoSizeListener(VideoSizeListener listener) {
        videoSizeListener = listener;
    }
    @Override
    public final void setPositionListener(PositionListener listener) {
        positionListener = listener;
    }
    @Override
    public final void setSurface(Surface surface) {
        try {
            mediaPlayer.setSurface(surface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void release() {
        try {
            mediaPlayer.release();
            // END is recorded only after release succeeds; the MediaPlayer cannot be reused
            // afterwards.
            setState(PlayerState.END);
            removeProgressMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void reset() {
        try {
            mediaPlayer.reset();
            // Back to IDLE, where a new data source can be set.
            setState(PlayerState.IDLE);
            removeProgressMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final float getVolume() {
        return volume;
    }
    @Override
    public final boolean isPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    @Override
    public final boolean isPlayable() {
        return playable;
    }
    @Override
    public final void onMessage(Message msg) {
        // Position tick: reports the current position, then reposts itself 500 ms later, so a
        // listener hears about 0, 500 and 1000 ms until a control method removes message 100.
        if (msg.what == 100) {
            int currentPos = 0;
            try {
                currentPos = (int) getCurrentPosition();
                if (positionListener != null) {
                    positionListener.onPosition(currentPos);
                }
                // Removing first keeps exactly one pending tick even if another was queued.
                handler.removeMessages(100);
                handler.sendMessageDelayed(handler.obtainMessage(100), 500L);
            } catch (Exception e) {
                e.getMessage();
                Logger.i("FantiPlayer", "InsightPlayer handleMessage error");
            }
        }
    }
    @Override
    public final void setDataSource(String uri) {
        try {
            // Path or URL form, with the same INITIALIZED transition as the Context overload.
            mediaPlayer.setDataSource(uri);
            this.setState(PlayerState.INITIALIZED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void setStateListener(PlayerStateListener listener) {
        this.stateListener = listener;
    }
}
