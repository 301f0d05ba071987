// Stand-in for AlphaPlayer's ExoPlayer-backed media player (not served by any registry): holds the media3 ExoPlayer the app builds and keeps the decoded video size.
package com.ss.ugc.android.alpha_player.player;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import unnamed.BaseHelper;

public class ExoPlayerImpl implements BaseHelper {
    /** Application context the player is built with. */
    public final Context e;
    /** The ExoPlayer, set by the app once it has built it. */
    public ExoPlayer f;
    /** Decoded video width and height (both halves of an alpha video side by side), 0 until known. */
    public int g;
    public int h;
    /** Whether the current source loops. */
    public boolean i;
    /** Listener the app adds to the ExoPlayer: keeps g and h up to date. */
    public final Player.Listener j = new Player.Listener() {
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            g = videoSize.width;
            h = videoSize.height;
        }
    };

    public ExoPlayerImpl(Context context) {
        this.e = context;
    }

    /** The ExoPlayer (null until the app has built it). */
    public ExoPlayer a() {
        return f;
    }
}
