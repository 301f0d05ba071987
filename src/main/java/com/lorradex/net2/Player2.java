/*
 * Defines the operations of a video player: preparing, starting, pausing, resuming, stopping and
 * releasing it, seeking, state and size queries, rendering to a SurfaceHolder or SurfaceTexture,
 * and setting the media item, data source and playback options. Its nested PlayerListener receives
 * event callbacks. PlayerRelay implements that listener and forwards each callback as a coded
 * SparseArray, wrapping the player argument in VideoPlayerProxy.
 */
package com.lorradex.net2;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import org.json.JSONObject;

public interface Player2 {
   SurfaceHolder getDisplay();

   void configurePlayback(boolean autoPlay, long position, boolean looping);

   void stop();

   boolean isSeeking();

   int getVideoHeight();

   long getCurrentPosition();

   void pause();

   boolean isPlaying();

   String getName();

   void setMediaItem(MediaOptions mediaItem);

   void addListener(Player2.PlayerListener listener);

   boolean isEnded();

   void prepare();

   void setRepeatMode(int mode);

   boolean hasVideo();

   void setPlaybackSpeed(float speed);

   int getRotation();

   SurfaceTexture getSurfaceTexture();

   void setSurfaceTexture(SurfaceTexture surface);

   int getVideoWidth();

   long getBufferedPosition();

   void release();

   boolean isPrepared();

   void seekTo(long position);

   boolean isReleased();

   void resume();

   void setDisplay(SurfaceHolder surface);

   boolean isReady();

   void start();

   int getAudioSessionId();

   boolean isBuffering();

   void setSubtitleTrack(int subtitle);

   void setListener(Player2.PlayerListener listener);

   void setLooping(boolean looping);

   void setAutoPlay(boolean autoPlay);

   long getDuration();

   void setDataSource(DataSource2 dataSource);

   void setMuted(boolean muted);

   /**
    * PlayerRelay gives these callbacks event codes: onAttached 1, onSeekPosition 2, onDetached 3,
    * onTrackSelected 4, onPlayingChanged 5, onStopped 6, onVideoSizeChanged 7, onViewportChanged
    * 8, onProgress 9, onVolumeChanged 10, onRangeChanged 11, onReport 12, onPause 13, onResume 14,
    * onRelease 15.
    */
   public interface PlayerListener {
      void onRelease(Player2 player);

      void onAttached(Player2 player);

      void onDetached(Player2 player);

      void onStopped(Player2 player);

      void onPlayingChanged(Player2 player, boolean isPlaying);

      void onTrackSelected(Player2 player, Controller controller);

      void onRangeChanged(Player2 player, long start, long end);

      void onSeekPosition(Player2 player, long position);

      void onViewportChanged(Player2 player, int orientation, int widthDp, int heightDp);

      void onVideoSizeChanged(Player2 player, int width, int height);

      void onProgress(Player2 player, int progress);

      void onVolumeChanged(Player2 player, int volume);

      void onReport(Player2 player, JSONObject report, String sid);

      void onPause(Player2 player);

      void onResume(Player2 player);
   }
}
