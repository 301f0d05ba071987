package com.talnobex.ixvovo.openadsdk.media.core;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.talnobex.ixvovo.openadsdk.media.player.ErrorListener;
import com.talnobex.ixvovo.openadsdk.media.player.PositionListener;
import com.talnobex.ixvovo.openadsdk.media.player.StateListener;
import com.talnobex.ixvovo.openadsdk.media.player.VideoSizeListener;

import java.util.Map;

import app.media2.BufferingListener;

/**
 * The ad SDK's video player, as the player view and the templates drive it.
 */
public interface InsightPlayer {
    void setOnStateChangeListener(StateListener listener);

    void setOnBufferingListener(BufferingListener listener);

    void setOnErrorListener(ErrorListener listener);

    void setOnVideoSizeListener(VideoSizeListener listener);

    void setOnPositionListener(PositionListener listener);

    void setDataSource(Context context, Uri uri, Map<String, String> headers);

    void setDataSource(Context context, String url);

    void setLocalDataSource(String path);

    void setSurface(Surface surface);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    boolean isPlayWhenReady();

    void setVolume(float volume);

    float getVolume();

    PlayerState getState();
}
